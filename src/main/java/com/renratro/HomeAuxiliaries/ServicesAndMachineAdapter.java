package com.renratro.HomeAuxiliaries;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.renratro.R;

import java.util.ArrayList;

/**
 * Rows of the services (or machines) picker: the name and a check that shows whether it is
 * selected. A row tap toggles it through the dialog.
 */
public class ServicesAndMachineAdapter extends BaseAdapter {

    private final Context context;
    private final ArrayList<DModel_ServiceMachine> items;
    private final ServicesDialog dialog;
    // "machine" lists the machines, anything else the services
    private final String sourceTag;

    public ServicesAndMachineAdapter(Context context, ArrayList<DModel_ServiceMachine> items, ServicesDialog dialog, String sourceTag) {
        this.context = context;
        this.items = items;
        this.dialog = dialog;
        this.sourceTag = sourceTag;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.lay_item_service_machine, parent, false);
        }
        DModel_ServiceMachine item = items.get(position);
        boolean machine = "machine".equals(sourceTag);
        String name = machine ? item.getMachine() : item.getService();
        boolean selected = machine ? item.isMachineSelected() : item.isSeviceSelected();
        ((TextView) convertView.findViewById(R.id.lay_service_machine_txv_name)).setText(name);
        ((ImageView) convertView.findViewById(R.id.lay_service_machine_imv_check))
                .setImageResource(selected ? R.drawable.ic_radio_checked : R.drawable.icn_unchecked);
        convertView.setOnClickListener(v -> dialog.updateData(position, name));
        return convertView;
    }
}
