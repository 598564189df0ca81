package com.renratro.HomeAuxiliaries;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.renratro.R;
import com.renratro.Utils.IAdapterCallback;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * Rows of a doctors list: picture and name. A row tap reports its position to the callback.
 */
public class DoctorsNamesListAdapter extends BaseAdapter {

    private final Context context;
    private final ArrayList<DModelDoctorsNames> doctors;
    private final IAdapterCallback callback;

    public DoctorsNamesListAdapter(Context context, ArrayList<DModelDoctorsNames> doctors, IAdapterCallback callback) {
        this.context = context;
        this.doctors = doctors;
        this.callback = callback;
    }

    @Override
    public int getCount() {
        return doctors.size();
    }

    @Override
    public Object getItem(int position) {
        return doctors.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.lay_item_doctors_names, parent, false);
        }
        DModelDoctorsNames doctor = doctors.get(position);
        ((TextView) convertView.findViewById(R.id.lay_doctors_names_txv_name)).setText(doctor.getStrDocName());
        ImageView image = convertView.findViewById(R.id.lay_doctors_names_imv_image);
        if (doctor.getStrImage() != null && !doctor.getStrImage().isEmpty()) {
            Picasso.get().load(doctor.getStrImage()).placeholder(R.drawable.placholder).into(image);
        } else {
            image.setImageResource(R.drawable.placholder);
        }
        convertView.setOnClickListener(v -> callback.onAdapterEventFired(0, position));
        return convertView;
    }
}
