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
        // 0 opens the offer as the grid's own click does; every other kind opens it as the grid
        // does once the sub-categories are loaded.
        switch (kind) {
            case 0:
                fragment.onOfferGridItemClick(adapterView, view, position, id);
                return;
            default:
                fragment.onSubCategoryItemClick(adapterView, view, position, id);
                return;
        }
    }
}
