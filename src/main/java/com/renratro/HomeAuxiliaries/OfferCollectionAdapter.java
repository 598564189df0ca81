package com.renratro.HomeAuxiliaries;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.renratro.R;

import java.util.ArrayList;

/**
 * The home screen's offer collections: a flat tile is one wide picture, a grid tile two half
 * pictures side by side. A tap opens that collection's offers.
 */
public class OfferCollectionAdapter extends RecyclerView.Adapter<OfferCollectionAdapter.ViewHolder> {

    private final Activity activity;
    private final ArrayList<DModelOfferCollections> collections;
    private final NewArrivalsFragment fragment;

    public OfferCollectionAdapter(Activity activity, ArrayList<DModelOfferCollections> collections, NewArrivalsFragment fragment) {
        this.activity = activity;
        this.collections = collections;
        this.fragment = fragment;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final View flatTile, gridTile, gridFirst, gridSecond;
        public final ImageView imvFlat, imvFirst, imvSecond;
        public final TextView txvFlat, txvFirst, txvSecond;

        public ViewHolder(View view) {
            super(view);
            flatTile = view.findViewById(R.id.lay_itm_offr_cllctn_ll_flat);
            imvFlat = view.findViewById(R.id.lay_itm_offr_cllctn_imv_flat);
            txvFlat = view.findViewById(R.id.lay_itm_offr_cllctn_txv_flat);
            gridTile = view.findViewById(R.id.lay_itm_offr_cllctn_ll_grid);
            gridFirst = view.findViewById(R.id.lay_itm_offr_cllctn_ll_grid_1);
            imvFirst = view.findViewById(R.id.lay_itm_offr_cllctn_imv_grid_1);
            txvFirst = view.findViewById(R.id.lay_itm_offr_cllctn_txv_grid_1);
            gridSecond = view.findViewById(R.id.lay_itm_offr_cllctn_ll_grid_2);
            imvSecond = view.findViewById(R.id.lay_itm_offr_cllctn_imv_grid_2);
            txvSecond = view.findViewById(R.id.lay_itm_offr_cllctn_txv_grid_2);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(activity.getLayoutInflater().inflate(R.layout.lay_item_offer_collection, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        DModelOfferCollections collection = collections.get(position);
        ArrayList<DModelOfferCollections.DModelGridCollections> pair = collection.getListGridCollections();
        if (pair != null && pair.size() == 2) {
            holder.flatTile.setVisibility(View.GONE);
            holder.gridTile.setVisibility(View.VISIBLE);
            bindTile(pair.get(0).getCollectionId(), pair.get(0).getCollectionName(), pair.get(0).getCollectionImage(), holder.gridFirst, holder.imvFirst, holder.txvFirst);
            bindTile(pair.get(1).getCollectionId(), pair.get(1).getCollectionName(), pair.get(1).getCollectionImage(), holder.gridSecond, holder.imvSecond, holder.txvSecond);
        } else {
            holder.gridTile.setVisibility(View.GONE);
            holder.flatTile.setVisibility(View.VISIBLE);
            bindTile(collection.getCollectionId(), collection.getCollectionName(), collection.getCollectionImage(), holder.flatTile, holder.imvFlat, holder.txvFlat);
        }
    }

    private void bindTile(String id, String name, String image, View tile, ImageView imageView, TextView textView) {
        Glide.with(activity).load(image).placeholder(R.drawable.placeholder).into(imageView);
        textView.setText(name);
        tile.setOnClickListener(v -> fragment.performOfferCollectionNavigation(id, name));
    }

    @Override
    public int getItemCount() {
        return collections.size();
    }
}
