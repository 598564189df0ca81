/*
 * Forwards list item clicks to a static handler on one of two fragment classes, chosen by the type
 * fixed at construction.
 */
package com.renratro.ParentFragments;

import android.view.View;
import android.widget.AdapterView;

import androidx.fragment.app.Fragment;

import com.renratro.HomeAuxiliaries.OfferDetailViewPagers.ImagesPagerFragment;

public final class ItemClickDispatcher implements AdapterView.OnItemClickListener {
    public final int type;
    public final Fragment fragment;

    public ItemClickDispatcher(Fragment fragment, int i) {
        this.type = i;
        this.fragment = fragment;
    }

    // type 0 routes to FavouritesFragment, any other value to ImagesPagerFragment
    @Override
    public final void onItemClick(AdapterView adapterView, View view, int i, long j) {
        switch (type) {
            case 0:
                // The stored fragment is cast to match the type. A type 0 dispatcher must
                // therefore hold a FavouritesFragment, and any other type an ImagesPagerFragment,
                // or the cast throws ClassCastException.
                FavouritesFragment.onFavouriteItemClick((FavouritesFragment) fragment, adapterView, view, i, j);
                return;
            default:
                ImagesPagerFragment.onImageItemClick((ImagesPagerFragment) fragment, adapterView, view, i, j);
                return;
        }
    }
}
