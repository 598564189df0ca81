package com.renratro.HomeAuxiliaries;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.renratro.HomeAuxiliaries.WebServices.HomeWebHit_Post_ClickURL;
import com.renratro.HomeAuxiliaries.WebServices.RModel_Home_Offer;
import com.renratro.R;
import com.renratro.Utils.AppConfig;
import com.renratro.Utils.IBadgeUpdateListener;
import com.renratro.Utils.IWebCallback;

import java.util.ArrayList;

/**
 * One page per banner. A tap is counted with the server and then opens what the banner names: an
 * offer, a collection (on the home screen) or a web site.
 */
public class NewArrivalViewPagrAdapter extends PagerAdapter {

    private final Activity activity;
    private final ArrayList<RModel_Home_Offer.Banner> banners;
    private final Fragment fragment;

    public NewArrivalViewPagrAdapter(Activity activity, ArrayList<RModel_Home_Offer.Banner> banners, Fragment fragment) {
        this.activity = activity;
        this.banners = banners;
        this.fragment = fragment;
    }

    @Override
    public int getCount() {
        return banners.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View page = activity.getLayoutInflater().inflate(R.layout.lay_item_banner, container, false);
        ImageView imvBanner = page.findViewById(R.id.lay_itm_banner_imv);
        RModel_Home_Offer.Banner banner = banners.get(position);
        Glide.with(activity).load(banner.getCloud_image()).placeholder(R.drawable.placeholder).into(imvBanner);
        page.setContentDescription(banner.getName());
        page.setOnClickListener(v -> onBannerClick(banner));
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    private void onBannerClick(RModel_Home_Offer.Banner banner) {
        new HomeWebHit_Post_ClickURL().postAction(activity, new IWebCallback() {
            @Override
            public void onWebResult(boolean isSuccess, String strMsg) {
            }

            @Override
            public void onWebException(Exception ex) {
            }

            @Override
            public void onWebLogout() {
            }
        }, banner.getId(), "android_id", "banner");
        if (banner.getOfferId() > 0) {
            AppConfig.getInstance().mOfferDtlId = banner.getOfferId();
            AppConfig.getInstance().appointmntComngFrm = 3;
            ((IBadgeUpdateListener) activity).navToOffersDetailFragment();
        } else if (banner.getCollection_id() != null && banner.getCollection_id().length() > 0 && fragment instanceof NewArrivalsFragment) {
            ((NewArrivalsFragment) fragment).performOfferCollectionNavigation(banner.getCollection_id(), banner.getName());
        } else if (banner.getWebsite_url() != null && banner.getWebsite_url().length() > 0) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(banner.getWebsite_url())));
        }
    }
}
