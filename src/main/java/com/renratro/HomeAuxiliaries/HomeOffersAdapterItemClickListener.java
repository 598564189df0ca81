package com.renratro.HomeAuxiliaries;

import android.view.View;
import android.widget.AdapterView;

/**
 * Adapter view item listener that forwards to the home offers handler selected by {@code kind}.
 */
public final class HomeOffersAdapterItemClickListener
        implements AdapterView.OnItemClickListener {

    public final HomeOffersFragment fragment;

    public final int kind;

    public HomeOffersAdapterItemClickListener(HomeOffersFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    /**
     * Position and id are passed on unchanged from the AdapterView.
     */
    @Override
    public final void onItemClick(
            AdapterView adapterView,
            View view,
            int position,
            long id) {
        // Only 0 is the category list; every other kind is the sub-category list.
        switch (kind) {
            case 0:
                HomeOffersFragment.onCategoryItemClick(
                        fragment, adapterView, view, position, id);
                return;
            default:
                HomeOffersFragment.onSubCategoryItemClick(
                        fragment, adapterView, view, position, id);
                return;
        }
    }
}
