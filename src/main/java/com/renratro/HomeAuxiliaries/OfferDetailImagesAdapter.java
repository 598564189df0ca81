/*
 * Shows a list of offer media entries, each either an image URL or a video id, in a list or grid.
 * getView inflates a row only when none is recycled and caches its three views in a ViewHolder
 * stored as the view tag. Each bind then chooses image or video mode from the entry's view type.
 * Images load through Picasso with a placeholder, and video entries show a play icon over a
 * YouTube thumbnail built from the id.
 */
package com.renratro.HomeAuxiliaries;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.renratro.R;
import com.squareup.picasso.Picasso;

import java.util.List;

public class OfferDetailImagesAdapter extends BaseAdapter {

    LayoutInflater inflater;
    List<DModelOfferDetail_Images> images;



    public OfferDetailImagesAdapter(Context context, List<DModelOfferDetail_Images> images) {
        this.images = images;
        inflater = LayoutInflater.from(context);

    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public Object getItem(int position) {

        // Returns the boxed position rather than the model, so callers that need the entry must
        // index the list themselves.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        OfferDetailImagesAdapter.ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.lay_adptr_offerdetail_images, null);
            holder = new OfferDetailImagesAdapter.ViewHolder();


            holder.playIcon = (ImageView) convertView.findViewById(R.id.layadptr_offerdetail_images_imv_vid_play);
            holder.image = (ImageView) convertView.findViewById(R.id.layadptr_offerdetail_images_imv_image);
            holder.videoLayout = (RelativeLayout) convertView.findViewById(R.id.layadptr_offerdetail_images_rl_video);

            convertView.setTag(holder);
        } else {
            holder = (OfferDetailImagesAdapter.ViewHolder) convertView.getTag();
        }


        // The match ignores case, and any other value goes to the video branch; a null view type
        // throws here.
        if (images.get(position).getStrViewType().equalsIgnoreCase("image")) {

            holder.playIcon.setVisibility(View.GONE);
            if (images.get(position).getStrImageUrl() != null) {

                Picasso.get()
                        .load(images.get(position).getStrImageUrl())
                        .placeholder(R.drawable.placholder)
                        .into(holder.image);
            } else {
                // Cancelling stops a pending load started for this recycled view from finishing
                // later and replacing the placeholder.
                Picasso.get().cancelRequest(holder.image);
                holder.image.setImageResource(R.drawable.placholder);
            }
            holder.image.setVisibility(View.VISIBLE);
            holder.videoLayout.setVisibility(View.GONE);
        } else {
            // When the id is null or empty, no view is touched, so the row keeps the visibility
            // and image set for the entry it showed before.
            if(images.get(position).getStrVideoUrl() != null && images.get(position).getStrVideoUrl().length() > 0)
            {

                // Video mode also draws into the image view and hides the video layout; for id
                // "abc" the thumbnail URL ends in /vi/abc/0.jpg.
                holder.image.setVisibility(View.VISIBLE);
                holder.videoLayout.setVisibility(View.GONE);
                holder.playIcon.setVisibility(View.VISIBLE);
                // YouTube thumbnail for the video id
                String url = "https://img.youtube.com/vi/"+images.get(position).getStrVideoUrl()+"/0.jpg";
                Picasso.get()
                        .load(url)
                        .placeholder(R.drawable.placholder)
                        .into(holder.image);
            }
        }

        return convertView;
    }



    public static class ViewHolder {
        ImageView playIcon,image;
        RelativeLayout videoLayout;
    }

}
