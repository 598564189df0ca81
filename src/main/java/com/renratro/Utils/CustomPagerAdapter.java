package com.renratro.Utils;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import com.renratro.HomeAuxiliaries.CategoriesHomeAdapter;
import com.renratro.HomeAuxiliaries.WebServices.RModel_Home_Offer;
import com.renratro.R;

import java.util.ArrayList;

/**
 * The home screen's offer categories, eight to a page in two rows. A tap on a category goes to
 * the listener.
 */
public class CustomPagerAdapter extends PagerAdapter {

    private static final int PAGE_SIZE = 8;
    private final ArrayList<RModel_Home_Offer.OfferCategories> categories;
    private final Activity activity;
    private final OnItemClickListener listener;

    public CustomPagerAdapter(ArrayList<RModel_Home_Offer.OfferCategories> categories, Activity activity, OnItemClickListener listener) {
        this.categories = categories;
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return (categories.size() + PAGE_SIZE - 1) / PAGE_SIZE;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        RecyclerView page = (RecyclerView) activity.getLayoutInflater().inflate(R.layout.lay_item_category_page, container, false);
        // the pager is mirrored to swipe right to left; the page is mirrored back
        page.setRotationY(180);
        page.setLayoutManager(new GridLayoutManager(activity, PAGE_SIZE / 2));
        int from = position * PAGE_SIZE;
        page.setAdapter(new CategoriesHomeAdapter(activity, categories.subList(from, Math.min(categories.size(), from + PAGE_SIZE)), listener));
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
