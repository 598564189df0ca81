/*
 * Implements five callback interfaces on one class and sends each callback to the owner passed in
 * as listener, casting it to the one type that callback expects. Only item clicks read kind. The
 * activity result, refresh and both adapter event callbacks cast listener to a fixed class
 * whatever kind is, so each instance works only for the callbacks that match its owner.
 */
package com.renratro.HomeAuxiliaries;

import android.view.View;

import androidx.activity.result.ActivityResultCallback;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.renratro.Utils.IAdapterCallback;
import com.renratro.Utils.IAdptrCalenderCallback;
import com.renratro.Utils.RecyclerItemClickListener;

import java.util.List;

/**
 * Shared callback that forwards each event to the owner held in {@code listener};
 * item clicks are routed by {@code kind}.
 */
public final class MultiCallbackListener
        implements RecyclerItemClickListener.OnItemClickListener,
                ActivityResultCallback,
                IAdptrCalenderCallback,
                IAdapterCallback,
                SwipeRefreshLayout.OnRefreshListener {

    public final View.OnCreateContextMenuListener listener;

    public final int kind;

    public MultiCallbackListener(View.OnCreateContextMenuListener listener, int kind) {
        this.kind = kind;
        this.listener = listener;
    }

    @Override
    public void onActivityResult(Object result) {
        ((ChatFragment) listener).handleGalleryResult((List) result);
    }

    @Override
    public void onAdapterEventFired(int index, int count) {
        ((TabbyDoctorsFragment) listener).onDoctorSelected(index, count);
    }

    @Override
    public void onItemClick(View view, int position) {
        // Kinds 0 and 3 name their dialogs; 1, 2 and any other value go to the sub-category
        // dialog.
        switch (kind) {
            case 0:
                CategoryDialog.selectCategoryItem(
                        (CategoryDialog) listener, view, position);
                return;
            case 3:
                ((SessionDialog) listener).onItemClicked(view, position);
                return;
            default:
                SubCategoryDialog.selectItemClick(
                        (SubCategoryDialog) listener, view, position);
                return;
        }
    }

    @Override
    public void onRefresh() {
        ((TgSpecialOffersFragment) listener).refreshOffers();
    }

    /**
     * Overload of the int-count event above; this String variant carries a title and is routed to
     * the clinic filters dialog.
     */
    @Override
    public void onAdapterEventFired(int index, String title) {
        NearestClinicFiltersDialog.dispatchCalendarResult(
                (NearestClinicFiltersDialog) listener, index, title);
    }
}
