/*
 * A RecyclerView adapter that shows the selection label of each DModelOfferSection in the list it
 * is given, one text row per item.
 */
package com.renratro.HomeAuxiliaries;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.renratro.R;

import java.util.ArrayList;

public class SectionCategoriesAdapter extends RecyclerView.Adapter<SectionCategoriesAdapter.ViewHolder> {
    /**
     * Holds the caller's list itself, not a copy, so later changes to it appear after the adapter
     * is notified.
     */
    public final ArrayList offerSections;

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final TextView labelView;

        public ViewHolder(View view) {
            super(view);
            this.labelView = view.findViewById(R.id.lay_itm_sec_categories_txv_name);
        }
    }

    /**
     * The context argument is not stored.
     */
    public SectionCategoriesAdapter(ArrayList<DModelOfferSection> offerSectionResponces, Context context) {
        this.offerSections = offerSectionResponces;
    }

    @Override
    public int getItemCount() {
        return this.offerSections.size();
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        StringBuilder builder = new StringBuilder();
        // Each element must be a DModelOfferSection or this cast throws.
        builder.append(((DModelOfferSection) this.offerSections.get(i)).getSelectionLabel());
        viewHolder.labelView.setText(builder.toString());
    }

    @Override
    @NonNull
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        Context context = viewGroup.getContext();

        View view;
        // Inflating with a null parent means the layout_ attributes on the row's root element are
        // not applied.
        view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.lay_item_sec_categories, null);
        return new ViewHolder(view);
    }
}
