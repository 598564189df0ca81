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
 * Rows of a picker dialog (categories, sub-categories, session counts): the name and a radio
 * that shows whether the row is selected. Taps are handled by the dialog's touch listener.
 */
public class NumSessionAdapter extends RecyclerView.Adapter<NumSessionAdapter.ViewHolder> {

    private final ArrayList<DModelSubCategories> items;
    private final Context context;

    public NumSessionAdapter(ArrayList<DModelSubCategories> items, Context context) {
        this.items = items;
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.lay_item_num_session, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.name.setText(items.get(position).getCatName());
        holder.radio.setImageResource(items.get(position).isSelected() ? R.drawable.ic_radio_checked : R.drawable.icn_unchecked);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final ImageView radio;

        ViewHolder(View view) {
            super(view);
            name = view.findViewById(R.id.lay_num_session_txv_name);
            radio = view.findViewById(R.id.lay_num_session_imv_radio);
        }
    }
}
