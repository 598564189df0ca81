/*
 * A full-screen dialog for choosing session counts from a list of DModelSubCategories supplied by
 * the caller. The selection flags live on those items, and AppConfig.selectAllSessions records
 * whether every row is selected. Row taps go through onItemClicked, and the select-all row toggles
 * everything. Confirm writes the selected ids to AppConfig.numSession and sends a display text to
 * the host, which must be a HomeOffersFragment; close clears all of it. Views are bound in
 * onCreate after the layout is set.
 */
package com.renratro.HomeAuxiliaries;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.renratro.MainActivity;
import com.renratro.R;
import com.renratro.Utils.AppConfig;
import com.renratro.Utils.CustomeLinearLayoutManager;
import com.renratro.Utils.RecyclerItemClickListener;
import com.google.android.gms.analytics.HitBuilders;

import java.util.ArrayList;

public class SessionDialog extends Dialog implements View.OnClickListener {
    /**
     * The caller's list, kept by reference, so the selection flags written here remain on the
     * caller's items.
     */
    public final ArrayList sessions;
    public final MainActivity activity;
    /**
     * Holds the title string that bindViews puts into the title view.
     */
    public final String titleView;
    public final Fragment hostFragment;
    public RecyclerView sessionList;
    public CustomeLinearLayoutManager layoutManager;
    public TextView title;
    public Button confirmButton;
    public ImageView closeButton;
    /**
     * Comma-joined names of the rows selected at confirm, or empty after closing.
     */
    public String selectedNames;
    public String selectedSessionsText = "";
    public RelativeLayout selectAllLayout;
    public ImageView selectAllRadio;
    private NumSessionAdapter nSessionAdapter;

    public SessionDialog(@NonNull MainActivity activity, ArrayList<DModelSubCategories> sessions, String title, Fragment hostFragment) {
        super(activity);
        this.activity = activity;
        this.sessions = sessions;
        this.titleView = title;
        this.hostFragment = hostFragment;
    }

    private void bindViews() {
        this.sessionList = findViewById(R.id.frg_home_offrs__num_session);
        this.title = findViewById(R.id.dlg_session_txv_ttl);
        this.closeButton = findViewById(R.id.imv_session_cross);
        this.title.setText(this.titleView);
        this.confirmButton = findViewById(R.id.dlg_session_btn_cnfrm);
        this.selectAllRadio = findViewById(R.id.select_all_radio_sessions);
        this.selectAllLayout = findViewById(R.id.dlg_sesson_radio_rl);
        this.selectAllLayout.setVisibility(View.VISIBLE);
        this.confirmButton.setOnClickListener(this);
        this.closeButton.setOnClickListener(this);
        this.selectAllLayout.setOnClickListener(this);

        // Mirrors the stored select-all flag onto the first row and the radio; this needs at least
        // one session.
        if (AppConfig.getInstance().selectAllSessions) {
            ((DModelSubCategories) this.sessions.get(0)).setSelectedAll(true);
            this.selectAllRadio.setBackground(getContext().getResources().getDrawable(R.drawable.ic_radio_checked));
        } else {
            ((DModelSubCategories) this.sessions.get(0)).setSelectedAll(false);
            this.selectAllRadio.setBackground(getContext().getResources().getDrawable(R.drawable.icn_unchecked));
        }
        this.layoutManager = new CustomeLinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        this.nSessionAdapter = new NumSessionAdapter(this.sessions, this.getContext());

        sessionList.setLayoutManager(layoutManager);
        sessionList.setAdapter(nSessionAdapter);
        // Every row tap is routed to onItemClicked with the tapped position.
        sessionList.addOnItemTouchListener(new RecyclerItemClickListener(getContext(), (view, position) -> onItemClicked(view, position)));
        if (this.activity != null) {
            AppConfig.getInstance().requestScreenEvents(this.activity, "Sessions dialog screen", "", "", "");
            try {
                AppConfig.getInstance().mTracker.setScreenName("Sessions dialog screen");
                AppConfig.getInstance().mTracker.send(new HitBuilders.ScreenViewBuilder().build());
                AppConfig.getInstance().performLogFirebaseEvent(this.activity, "Sessions dialog screen");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Flips the tapped row, then scans from the first row: the flag and radio end checked only if
     * every row is selected, since the scan stops at the first unselected row. Example: with rows
     * 0 and 1 selected out of two, tapping row 1 clears it, row 0 sets the flag, and row 1 clears
     * it again and stops the scan.
     */
    void onItemClicked(View view, int position) {
        if (((DModelSubCategories) sessions.get(position)).isSelected()) {
            ((DModelSubCategories) sessions.get(position)).setSelected(false);
        } else {
            ((DModelSubCategories) sessions.get(position)).setSelected(true);
        }
        for (int i = 0; i < sessions.size(); i++) {
            if (((DModelSubCategories) sessions.get(i)).isSelected()) {
                AppConfig.getInstance().selectAllSessions = true;
                this.selectAllRadio.setBackground(getContext().getResources().getDrawable(R.drawable.ic_radio_checked));
            } else {
                AppConfig.getInstance().selectAllSessions = false;
                this.selectAllRadio.setBackground(getContext().getResources().getDrawable(R.drawable.icn_unchecked));
                break;
            }
        }
        // Rebinds every row, not only the tapped one.
        nSessionAdapter.notifyItemRangeChanged(0, sessions.size());
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        StringBuilder numSesssion = new StringBuilder();
        StringBuilder names = new StringBuilder();
        switch (v.getId()) {
            case R.id.dlg_session_btn_cnfrm:
                // Collects ids and names of selected rows in one pass. Example: selected rows with
                // ids 3 and 5 and names X and Y give "3,5," and "X,Y,", which the substring calls
                // below trim to "3,5" and "X,Y".
                for (int i = 0; i < sessions.size(); i++) {
                    if (((DModelSubCategories) sessions.get(i)).isSelected) {
                        numSesssion.append(((DModelSubCategories) sessions.get(i)).getNumId()).append(",");
                        names.append(((DModelSubCategories) sessions.get(i)).getCatName()).append(",");
                    }
                }
                AppConfig.getInstance().numSession = numSesssion.length() > 0 ? numSesssion.substring(0, numSesssion.length() - 1) : "";
                selectedNames = names.length() > 0 ? names.substring(0, names.length() - 1) : "";

                // With every row selected, numSession is emptied and the host gets the localized
                // select-all label instead of the names.
                if (AppConfig.getInstance().selectAllSessions) {
                    AppConfig.getInstance().numSession = "";
                    selectedSessionsText = getContext().getResources().getString(R.string.dlg_select_all);
                } else {
                    selectedSessionsText = selectedNames;
                }
                ((HomeOffersFragment) hostFragment).setSelectedSessions(selectedSessionsText);
                dismiss();
                break;
            case R.id.imv_session_cross:
                // Closing clears every row and the shared session state, then tells the host with
                // an empty text.
                for (int i = 0; i < sessions.size(); i++) {
                    ((DModelSubCategories) sessions.get(i)).setSelected(false);
                }

                AppConfig.getInstance().numSession = "";
                selectedNames = "";
                AppConfig.getInstance().selectAllSessions = false;
                ((HomeOffersFragment) hostFragment).setSelectedSessions(selectedNames);
                this.dismiss();
                break;

            case R.id.dlg_sesson_radio_rl:
                // Toggles all rows together, using the stored select-all flag as the current state. Selecting
                // all clears numSession, which confirm rebuilds.
                if (AppConfig.getInstance().selectAllSessions) {
                    this.selectAllRadio.setBackground(getContext().getResources().getDrawable(R.drawable.icn_unchecked));
                    ((DModelSubCategories) sessions.get(0)).setSelectedAll(false);
                    for (int i = 0; i < sessions.size(); i++) {
                        ((DModelSubCategories) sessions.get(i)).setSelected(false);
                        AppConfig.getInstance().selectAllSessions = false;
                    }
                } else {
                    this.selectAllRadio.setBackground(getContext().getResources().getDrawable(R.drawable.ic_radio_checked));
                    ((DModelSubCategories) sessions.get(0)).setSelectedAll(true);
                    for (int i = 0; i < sessions.size(); i++) {
                        ((DModelSubCategories) sessions.get(i)).setSelected(true);
                        AppConfig.getInstance().numSession = "";
                        AppConfig.getInstance().selectAllSessions = true;
                    }
                }
                // Redraws all rows after the bulk change.
                nSessionAdapter.notifyDataSetChanged();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The window feature must be requested before setContentView; bindViews needs the layout
        // set first.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(R.layout.dlg_session);
        getWindow().setLayout(MATCH_PARENT, MATCH_PARENT);
        bindViews();
    }
}
