package com.renratro.AppointmentAuxiliries;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.renratro.R;

import java.util.List;

/**
 * The doctor's free times of the chosen day ("hh:mm a"), one cell each in the booking screen's
 * grid.
 */
public class DoctorTimeAdapter extends ArrayAdapter<String> {

    public DoctorTimeAdapter(Context context, int resource, List<String> times) {
        super(context, resource, times);
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        TextView cell = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(R.layout.lay_itm_doctor_time, parent, false));
        cell.setText(getItem(position));
        return cell;
    }
}
