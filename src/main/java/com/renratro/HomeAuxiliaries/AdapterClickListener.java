/*
 * Routes a view click from one of several RecyclerView adapters to a static handler on that
 * adapter's class, chosen by the kind fixed at construction. Adapter, position and item are stored
 * as loosely typed finals and cast only at click time. The kind given to the constructor must
 * therefore agree with the real adapter and item types, or onClick throws ClassCastException. The
 * four-argument constructor serves every kind, and the three-argument one fixes kind to 1 for
 * sub-category rows.
 */
package com.renratro.HomeAuxiliaries;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.renratro.AppointmentAuxiliries.appointmentcomplaints.adapter.ReasonsAdapter;
import com.renratro.HomeAuxiliaries.WebServices.RModelOffer;
import com.renratro.HomeAuxiliaries.WebServices.SpecialistModelClass;

/**
 * Click listener that forwards to the adapter handler selected by {@code kind}.
 */
public final class AdapterClickListener
        implements View.OnClickListener {

    /**
     * Held as the raw adapter type so one class can serve every adapter; onClick casts it to the
     * class that the kind names.
     */
    public final RecyclerView.Adapter adapter;

    public final int position;

    /**
     * Either a data model or a view holder, depending on kind; onClick decides which type it is
     * cast to.
     */
    public final Object item;

    public final int kind;

    public static final int PARENT_MAIN_VIEW = 3;

    public AdapterClickListener(
            RecyclerView.Adapter adapter,
            int position,
            Object item,
            int kind) {
        this.kind = kind;
        this.adapter = adapter;
        this.position = position;
        this.item = item;
    }

    /** {@code kind} = 1 path. */
    public AdapterClickListener(
            CategoriesSubcategoriesAdapter adapter,
            RModelOffer.SubCategory item,
            int position) {
        // The argument order differs from the general constructor: here the item comes before the
        // position.
        this.kind = 1;
        this.adapter = adapter;
        this.item = item;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        // Kinds 1 to 6 each name one handler, and any other value, negatives included, reaches the
        // reasons handler. For kinds 2, 3, 6 and the default, item is a view holder, not a data
        // model.
        switch (kind) {
            case 1:
                CategoriesSubcategoriesAdapter.handleSubCategoryClick(
                        (CategoriesSubcategoriesAdapter) adapter,
                        (RModelOffer.SubCategory) item, position, view);
                return;
            case 2:
                ExpandedViewAdapter.handleChildClick((ExpandedViewAdapter) adapter,
                        position, (ExpandedViewAdapter.ChildViewHolder) item, view);
                return;
            case 3:
                SessionsExpandedAdapter.onSelectAllClick(
                        (SessionsExpandedAdapter) adapter, position,
                        (SessionsExpandedAdapter.ChildViewHolder) item, view);
                return;
            case 4:
                SpecialistHomeAdapter.handleSpecialistClick((SpecialistHomeAdapter) adapter,
                        position, (SpecialistModelClass) item, view);
                return;
            case 5:
                SpecialistListingAdapter.handleSpecialistClick(
                        (SpecialistListingAdapter) adapter, position,
                        (SpecialistModelClass) item, view);
                return;
            case 6:
                SubCategoriesExpandableAdapter.selectAllChildrenClick(
                        (SubCategoriesExpandableAdapter) adapter, position,
                        (SubCategoriesExpandableAdapter.ChildViewHolder) item, view);
                return;
            default:
                // Kind 0 has no case of its own and lands here, so a listener built with kind 0
                // casts to the reasons adapter and its view holder.
                ReasonsAdapter.handleReasonClick((ReasonsAdapter) adapter, position,
                        (ReasonsAdapter.ViewHolder) item, view);
                return;
        }
    }
}
