/*
 * RecyclerView adapter that lists subcategory names and colours selected items red and all others
 * black. Selection is read from each model's flag at bind time, so the caller changes the flag and
 * then notifies the adapter to recolour.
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

public class SubCategoriesAdapter extends RecyclerView.Adapter<SubCategoriesAdapter.ViewHolder> {

    Context context;
    ArrayList<DModelSubCategories> categories;



    public SubCategoriesAdapter(ArrayList<DModelSubCategories> categories, Context context) {
        this.context = context;
        this.categories = categories;

    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Defers to the default, so every row uses one view type.
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // Concatenating with an empty string turns a null name into the text "null" rather than
        // throwing.
        holder.name.setText(""+categories.get(position).getCatName());
        // Both colours are set explicitly because recycled holders would otherwise keep the
        // previous item's colour.
        if(categories.get(position).isSelected()) {
            holder.name.setTextColor(context.getResources().getColor(R.color.red));
        } else {
            holder.name.setTextColor(context.getResources().getColor(R.color.black));
        }
    }

    @Override
    @NonNull
    public SubCategoriesAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        // Replaces the constructor's context, so colour lookups in onBindViewHolder use the
        // parent's context from then on.
        context = parent.getContext();
        final View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.lay_item_subcategories, null);
        return new ViewHolder(view);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView name;

        public ViewHolder(View view) {
            super(view);
            name = (TextView) view.findViewById(R.id.lay_itm_subcategories_txv_name);
        }
    }

}
