package com.renratro.Utils;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.renratro.HomeAuxiliaries.WebServices.RModel_Home_Offer;
import com.renratro.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The home screen's categories, ITEMS_PER_PAGE to a page; a tap on one goes to the listener with
 * its position in the whole list and the category.
 */
public class CustomPagerAdapter extends PagerAdapter {

    private static final int ITEMS_PER_PAGE = 8;

    private final ArrayList<RModel_Home_Offer.OfferCategories> offerCategories;
    private final Activity mActivity;
    private final OnItemClickListener onItemClickListener;

    public CustomPagerAdapter(ArrayList<RModel_Home_Offer.OfferCategories> offerCategories, Activity activity, OnItemClickListener onItemClickListener) {
        this.offerCategories = offerCategories;
        this.mActivity = activity;
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getCount() {
        return (offerCategories.size() + ITEMS_PER_PAGE - 1) / ITEMS_PER_PAGE;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int page) {
        View pageView = LayoutInflater.from(mActivity).inflate(R.layout.item_category_pager_page, container, false);
        // the pager is mirrored for right-to-left swiping; each page is mirrored back
        pageView.setRotationY(180);
        final int first = page * ITEMS_PER_PAGE;
        final List<RModel_Home_Offer.OfferCategories> pageItems =
                offerCategories.subList(first, Math.min(first + ITEMS_PER_PAGE, offerCategories.size()));
        GridView grid = pageView.findViewById(R.id.item_category_pager_grid);
        grid.setAdapter(new PageAdapter(pageItems));
        grid.setOnItemClickListener((parent, view, position, id) ->
                onItemClickListener.onItemClick(first + position, pageItems.get(position)));
        container.addView(pageView);
        return pageView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int page, @NonNull Object object) {
        container.removeView((View) object);
    }

    private class PageAdapter extends BaseAdapter {

        private final List<RModel_Home_Offer.OfferCategories> items;

        PageAdapter(List<RModel_Home_Offer.OfferCategories> items) {
            this.items = items;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return items.get(position).getId();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View cell = convertView != null ? convertView
                    : LayoutInflater.from(mActivity).inflate(R.layout.item_category_pager_cell, parent, false);
            RModel_Home_Offer.OfferCategories category = items.get(position);
            TextView txvName = cell.findViewById(R.id.item_category_pager_txv_name);
            ImageView imvIcon = cell.findViewById(R.id.item_category_pager_imv_icon);
            txvName.setText(category.getName());
            Glide.with(mActivity).load(category.getImage()).into(imvIcon);
            return cell;
        }
    }
}
