package com.renratro.HomeAuxiliaries;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.renratro.R;

import java.util.ArrayList;

/**
 * The sorts of the offer list's tags tab, each with a radio mark. The screen that holds the list
 * handles the taps and changes the marks.
 */
public class OfferCollectionFilterAdapter extends RecyclerView.Adapter<OfferCollectionFilterAdapter.ViewHolder> {

    private final ArrayList<DModelSubCategories> filters;
    private final Context context;

    public OfferCollectionFilterAdapter(ArrayList<DModelSubCategories> filters, Context context) {
        this.filters = filters;
        this.context = context;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final TextView txvName;
        public final ImageView imvSelected;

        public ViewHolder(View view) {
            super(view);
            txvName = view.findViewById(R.id.lay_itm_tags_txv_name);
            imvSelected = view.findViewById(R.id.lay_itm_tags_imv_selected);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.lay_item_tags, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        DModelSubCategories filter = filters.get(position);
        holder.txvName.setText(filter.getCatName());
        holder.imvSelected.setImageResource(filter.isSelected() ? R.drawable.ic_radio_checked : R.drawable.ic_hollow_dot_grey);
    }

    @Override
    public int getItemCount() {
        return filters.size();
    }
}
