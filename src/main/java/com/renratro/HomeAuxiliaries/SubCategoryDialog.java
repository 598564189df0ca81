/*
 * Shows a full-screen dialog listing the clinic sub categories held in AppConfig's
 * dModelClinicFilters.subCategoryList, where a tap works as a single choice. Each tap updates the
 * selection flags in that shared list and stores the picked name, or an empty string, in
 * AppConfig.subCategoryClinics. Confirm passes that stored value to the SubCatInterface callback,
 * while the close button clears every selection and passes an empty string. Views are bound in
 * onCreate, which also logs screen events when an activity is given.
 */
package com.renratro.HomeAuxiliaries;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renratro.MainActivity;
import com.renratro.R;
import com.renratro.Utils.AppConfig;
import com.renratro.Utils.CustomeLinearLayoutManager;
import com.renratro.Utils.RecyclerItemClickListener;
import com.google.android.gms.analytics.HitBuilders;

public class SubCategoryDialog extends Dialog implements View.OnClickListener {

    public ImageView closeButton;
    public TextView titleText;
    public Button confirmButton;
    public CustomeLinearLayoutManager layoutManager;
    public RecyclerView sessionList;
    private NumSessionAdapter nSessionAdapter;
    public final String title;
    /**
     * Receives the chosen sub category name, or an empty string, when the dialog is confirmed or
     * closed.
     */
    public final SubCatInterface callback;
    public final MainActivity activity;

    public interface SubCatInterface {
        void onSubCatFilters(String subCategory);
    }

    public SubCategoryDialog(MainActivity activity, String title, Context context, SubCatInterface subCatInterface) {
        super(activity);
        this.activity = activity;
        this.title = title;
        this.callback = subCatInterface;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window features such as removing the title must be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The window background is transparent and the window fills the screen, so only the
        // layout's own backgrounds show.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(R.layout.dlg_session);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // Runs after setContentView so that findViewById can find the layout's views.
        bindViews();
    }

    private void bindViews() {

        sessionList = findViewById(R.id.frg_home_offrs__num_session);
        titleText = findViewById(R.id.dlg_session_txv_ttl);
        closeButton = findViewById(R.id.imv_session_cross);
        titleText.setText(title);

        confirmButton = findViewById(R.id.dlg_session_btn_cnfrm);
        findViewById(R.id.dlg_sesson_radio_rl).setVisibility(View.GONE);
        confirmButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        layoutManager = new CustomeLinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        // The adapter reads the same list that selectItemAction changes, so a notify call is
        // enough to redraw the new selection.
        nSessionAdapter = new NumSessionAdapter(AppConfig.getInstance().dModelClinicFilters.subCategoryList, getContext());
        sessionList.setLayoutManager(layoutManager);
        sessionList.setAdapter(nSessionAdapter);
        // Row taps come through RecyclerItemClickListener, not from the adapter.
        sessionList.addOnItemTouchListener(new RecyclerItemClickListener(getContext(),
                (view, position) -> selectItemClick(this, view, position)));

        if (activity != null) {

            // The screen event is logged outside the try; the tracker and Firebase calls inside it
            // only print an exception, so the dialog still opens.
            AppConfig.getInstance().requestScreenEvents(activity, "Nearest Clinic Sub Category dialog screen", "", "", "");

            try {
                AppConfig.getInstance().mTracker.setScreenName("Nearest Clinic Sub Category dialog screen");
                AppConfig.getInstance().mTracker.send(new HitBuilders.ScreenViewBuilder().build());
                AppConfig.getInstance().performLogFirebaseEvent(activity, "Nearest Clinic Sub Category dialog screen");
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }


    /**
     * Static forwarder called by the item-touch lambda.
     */
    public static void selectItemClick(SubCategoryDialog dialog, View view, int pos) {
       dialog.selectItemAction(view, pos);
    }

    // Toggles the tapped sub category and clears every other selection
    private void selectItemAction(View view, int pos) {
        // Example with three rows where row 1 is selected: tapping row 2 clears rows 0 and 1 and
        // selects row 2; tapping row 2 again leaves no row selected.
        for (int i = 0; i < AppConfig.getInstance().dModelClinicFilters.subCategoryList.size(); i++) {

            if (i == pos) {
                if (AppConfig.getInstance().dModelClinicFilters.subCategoryList.get(pos).isSelected()) {
                    AppConfig.getInstance().dModelClinicFilters.subCategoryList.get(pos).setSelected(false);
                } else {
                    AppConfig.getInstance().dModelClinicFilters.subCategoryList.get(pos).setSelected(true);
                }
            } else {
                AppConfig.getInstance().dModelClinicFilters.subCategoryList.get(i).setSelected(false);
            }

        }
        // Every row is refreshed because the row selected before may be anywhere in the list.
        nSessionAdapter.notifyItemRangeChanged(0, AppConfig.getInstance().dModelClinicFilters.subCategoryList.size());
        // The stored value follows the tapped row: its name if it is now selected, an empty string
        // if it was just cleared.
        if (!AppConfig.getInstance().dModelClinicFilters.subCategoryList.get(pos).isSelected()) {
            AppConfig.getInstance().subCategoryClinics = "";
        } else {
            AppConfig.getInstance().subCategoryClinics = AppConfig.getInstance().dModelClinicFilters.subCategoryList.get(pos).getCatName();
        }

    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {

        int i = v.getId();

        if (i == R.id.dlg_session_btn_cnfrm) {
            // Confirm reports the value held in AppConfig.subCategoryClinics, as left by the last
            // tap.
            callback.onSubCatFilters(AppConfig.getInstance().subCategoryClinics);
            dismiss();

        } else if (i == R.id.imv_session_cross) {
            // Close discards the choice: every row is deselected and an empty string is reported
            // before the dialog is dismissed.
            for (int j = 0; j < AppConfig.getInstance().dModelClinicFilters.subCategoryList.size(); j++) {
                AppConfig.getInstance().dModelClinicFilters.subCategoryList.get(j).setSelected(false);
            }
            AppConfig.getInstance().subCategoryClinics = "";
            callback.onSubCatFilters(AppConfig.getInstance().subCategoryClinics);
            dismiss();

        }

    }
}
