/*
 * Adapts RecyclerItemClickListener item clicks to HomeOffersFragment, sending them either to the
 * offer grid handler or to the tag handler.
 */
package com.renratro.HomeAuxiliaries;

import android.view.View;

import com.renratro.Utils.RecyclerItemClickListener;

/**
 * Recycler item listener that forwards to the home offers handler selected by {@code kind}.
 */
public final class HomeOffersItemClickListener
        implements RecyclerItemClickListener.OnItemClickListener {

    public final HomeOffersFragment fragment;

    public final int kind;

    public HomeOffersItemClickListener(HomeOffersFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(View view, int position) {
        switch (kind) {
            case 0:
                // No AdapterView exists on this path, so null is passed and the position doubles
                // as the id; position 4 arrives as id 4L.
                fragment.onOfferGridItemClick(null, view, position, position);
                return;
            default:
                fragment.onTagClick(view, position);
                return;
        }
    }
}
