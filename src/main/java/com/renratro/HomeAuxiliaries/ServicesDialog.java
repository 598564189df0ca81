/*
 * A full-screen dialog that lets the user pick clinic services from the shared
 * AppConfig.dModelClinicFilters.d list, shown in a single-column grid. Each item's selected flag,
 * plus AppConfig.selectAllServices and AppConfig.serviceClinic, is the state shared with the rest
 * of the app. A select-all toggle sets every item, and updateData flips one item by position and
 * recomputes the select-all flag. Confirm joins the selected services into serviceClinic and
 * reports a display text to the ServicesInterface listener; the close icon clears every selection
 * and reports too. onCreate must bind views before the adapter is attached.
 */
package com.renratro.HomeAuxiliaries;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renratro.MainActivity;
import com.renratro.R;
import com.renratro.Utils.AppConfig;
import com.renratro.Utils.ExpandableHeightGridView;
import com.google.android.gms.analytics.HitBuilders;

public class ServicesDialog extends Dialog implements View.OnClickListener {
    public final MainActivity activity;
    public final String title;
    /**
     * Passed unchanged to the grid adapter.
     */
    public final String sourceTag;
    public final ServicesInterface listener;
    public ExpandableHeightGridView machineGrid;
    public TextView titleView;
    public ImageView closeButton;
    public Button confirmButton;
    public ServicesAndMachineAdapter servicesAndMachineAdapter;
    public RelativeLayout selectAllLayout;
    public ImageView selectAllRadio;
    /**
     * Text handed to the listener; empty until a confirm on this instance sets it.
     */
    private String selectAll = "";

    public ServicesDialog(MainActivity activity, String title, String sourceTag, ServicesInterface listener) {
        super(activity);
        this.activity = activity;
        this.title = title;
        this.sourceTag = sourceTag;
        this.listener = listener;
    }

    private void bindViews() {
        this.machineGrid = findViewById(R.id.dlg_service_machine_grdview);
        this.titleView = findViewById(R.id.dlg_service_machine_txv_ttl);
        this.closeButton = findViewById(R.id.imv_service_machine_cross);
        this.confirmButton = findViewById(R.id.dlg_service_machine_btn_cnfrm);
        this.selectAllLayout = findViewById(R.id.dlg_service_machine_radio_rl);
        this.selectAllRadio = findViewById(R.id.select_all_radio_service_machine);
        this.titleView.setText(this.title);
        this.machineGrid.setExpanded(true);
        this.machineGrid.setNumColumns(1);
        this.confirmButton.setOnClickListener(this);
        this.closeButton.setOnClickListener(this);
        this.selectAllLayout.setOnClickListener(this);
        // When select-all was left on, the first item carries the select-all mark; this needs a
        // non-empty filter list.
        if (AppConfig.getInstance().selectAllServices) {
            AppConfig.getInstance().dModelClinicFilters.d.get(0).setSelectedAll(true);
            this.selectAllRadio.setBackground(getContext().getResources().getDrawable(R.drawable.ic_radio_checked));
        }
        if (this.activity != null) {
            AppConfig.getInstance().requestScreenEvents(this.activity, "Nearest Clinic Services dialog screen", "", "", "");
            try {
                AppConfig.getInstance().mTracker.setScreenName("Nearest Clinic Services dialog screen");
                AppConfig.getInstance().mTracker.send(new HitBuilders.ScreenViewBuilder().build());
                AppConfig.getInstance().performLogFirebaseEvent(this.activity, "Nearest Clinic Services dialog screen");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        // Only used by the confirm case.
        StringBuilder servcies = new StringBuilder();
        switch (v.getId()) {
            case R.id.dlg_service_machine_radio_rl:
                // The stored flag, not the radio image, decides which way the toggle goes.
                if (AppConfig.getInstance().selectAllServices) {
                    this.selectAllRadio.setBackground(getContext().getResources().getDrawable(R.drawable.icn_unchecked));
                    AppConfig.getInstance().dModelClinicFilters.d.get(0).setSelectedAll(false);
                    for (int x = 0; x < AppConfig.getInstance().dModelClinicFilters.d.size(); x++) {
                        AppConfig.getInstance().dModelClinicFilters.d.get(x).setSeviceSelected(false);
                        AppConfig.getInstance().selectAllServices = false;
                    }
                } else {
                    this.selectAllRadio.setBackground(getContext().getResources().getDrawable(R.drawable.ic_radio_checked));
                    AppConfig.getInstance().dModelClinicFilters.d.get(0).setSelectedAll(true);
                    for (int x = 0; x < AppConfig.getInstance().dModelClinicFilters.d.size(); x++) {
                        AppConfig.getInstance().dModelClinicFilters.d.get(x).setSeviceSelected(true);
                        // Selecting all empties serviceClinic; the confirm button rebuilds it from
                        // the item flags.
                        AppConfig.getInstance().serviceClinic = "";
                        AppConfig.getInstance().selectAllServices = true;
                    }
                }
                // Redraws the grid so each row shows its new flag.
                this.servicesAndMachineAdapter.notifyDataSetChanged();
                break;

            case R.id.imv_service_machine_cross:
                // Closing discards all choices, including the shared service string and select-all
                // flag, before notifying the listener.
                for (int i = 0; i < AppConfig.getInstance().dModelClinicFilters.d.size(); i++) {
                    AppConfig.getInstance().dModelClinicFilters.d.get(i).setSeviceSelected(false);
                    AppConfig.getInstance().serviceClinic = "";
                    AppConfig.getInstance().selectAllServices = false;
                }
                this.listener.onServiceFilters(this.selectAll);
                dismiss();
                break;
            case R.id.dlg_service_machine_btn_cnfrm:
                // Builds a comma-joined list of selected services. Example: items A, B, C with A
                // and C selected give "A,C," and the substring below drops the last comma to give
                // "A,C"; with nothing selected the result is "".
                for (int i = 0; i < AppConfig.getInstance().dModelClinicFilters.d.size(); i++) {
                    if (AppConfig.getInstance().dModelClinicFilters.d.get(i).isSeviceSelected()) {
                        servcies.append(AppConfig.getInstance().dModelClinicFilters.d.get(i).getService()).append(",");
                    }
                }
                AppConfig.getInstance().serviceClinic = servcies.length() > 0 ? servcies.substring(0, servcies.length() - 1) : "";
                // With select-all on, the listener gets the localized select-all label, while
                // serviceClinic still holds the full list.
                if (AppConfig.getInstance().selectAllServices) {
                    this.selectAll = getContext().getResources().getString(R.string.dlg_select_all);
                } else {
                    this.selectAll = AppConfig.getInstance().serviceClinic;
                }
                this.listener.onServiceFilters(this.selectAll);
                dismiss();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Runs before setContentView, which is needed for a window feature request to take effect.
        requestWindowFeature(1);
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        setContentView(R.layout.dlg_service_machine);
        getWindow().setLayout(-1, -1);
        bindViews();
        // The adapter gets the shared list itself, so flag changes made here appear after
        // notifyDataSetChanged.
        ServicesAndMachineAdapter mAdapter = new ServicesAndMachineAdapter(getContext(), AppConfig.getInstance().dModelClinicFilters.d, this, this.sourceTag);
        this.servicesAndMachineAdapter = mAdapter;
        this.machineGrid.setAdapter(this.servicesAndMachineAdapter);
    }

    /**
     * Flips the selection of the item at position, then scans from the start. The select-all flag
     * and radio end up checked only if every item is selected, because the scan stops at the first
     * unselected one. Example: with three items where 0 and 1 are selected, selecting 2 checks the
     * radio; clearing 1 afterwards unchecks it.
     */
    public void updateData(int position, String dataL) {
        if (AppConfig.getInstance().dModelClinicFilters.d.get(position).isSeviceSelected()) {
            AppConfig.getInstance().dModelClinicFilters.d.get(position).setSeviceSelected(false);
        } else {
            AppConfig.getInstance().dModelClinicFilters.d.get(position).setSeviceSelected(true);
        }
        for (int x = 0; x < AppConfig.getInstance().dModelClinicFilters.d.size(); x++) {
            if (AppConfig.getInstance().dModelClinicFilters.d.get(x).isSeviceSelected()) {
                AppConfig.getInstance().selectAllServices = true;
                this.selectAllRadio.setBackground(getContext().getResources().getDrawable(R.drawable.ic_radio_checked));
            } else {
                AppConfig.getInstance().selectAllServices = false;
                this.selectAllRadio.setBackground(getContext().getResources().getDrawable(R.drawable.icn_unchecked));
                break;
            }
        }
        this.servicesAndMachineAdapter.notifyDataSetChanged();
    }

    /**
     * Called with the text that describes the chosen services, or an empty string after closing.
     */
    public interface ServicesInterface {
        void onServiceFilters(String str);
    }
}
