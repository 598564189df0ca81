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

import com.renratro.HomeAuxiliaries.WebServices.Home_WebHit_Get_getHome;
import com.renratro.HomeAuxiliaries.WebServices.RModel_Home_Offer;
import com.renratro.MainActivity;
import com.renratro.R;
import com.renratro.Utils.AppConfig;
import com.renratro.Utils.CustomeLinearLayoutManager;
import com.renratro.Utils.RecyclerItemClickListener;

/**
 * Full-screen single-choice picker for the clinic category, over the offer categories of the
 * home feed. Confirm reports the chosen name and id through filtersInterface; close clears the
 * choice and reports empty ones.
 */
public class CategoryDialog extends Dialog implements View.OnClickListener {

    public final String title;
    public final filtersInterface callback;
    public final MainActivity activity;
    private NumSessionAdapter adapter;

    public interface filtersInterface {
        void onSelectedFilters(String category, String catId);
    }

    public CategoryDialog(MainActivity activity, String title, Context context, filtersInterface callback) {
        super(activity);
        this.activity = activity;
        this.title = title;
        this.callback = callback;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(R.layout.dlg_session);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        bindViews();
    }

    private void bindViews() {
        ((TextView) findViewById(R.id.dlg_session_txv_ttl)).setText(title);
        findViewById(R.id.dlg_sesson_radio_rl).setVisibility(View.GONE);
        Button confirmButton = findViewById(R.id.dlg_session_btn_cnfrm);
        ImageView closeButton = findViewById(R.id.imv_session_cross);
        confirmButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        // the categories are taken once from the home feed; their selection stays in AppConfig
        if (AppConfig.getInstance().dModelClinicFilters.category.isEmpty() && Home_WebHit_Get_getHome.rModel_home != null
                && Home_WebHit_Get_getHome.rModel_home.getData() != null && Home_WebHit_Get_getHome.rModel_home.getData().getOffer_categories() != null) {
            for (RModel_Home_Offer.OfferCategories category : Home_WebHit_Get_getHome.rModel_home.getData().getOffer_categories()) {
                AppConfig.getInstance().dModelClinicFilters.category.add(new DModelSubCategories(category.getId(), category.getName(), false));
            }
        }
        RecyclerView list = findViewById(R.id.frg_home_offrs__num_session);
        adapter = new NumSessionAdapter(AppConfig.getInstance().dModelClinicFilters.category, getContext());
        list.setLayoutManager(new CustomeLinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        list.setAdapter(adapter);
        list.addOnItemTouchListener(new RecyclerItemClickListener(getContext(), (view, position) -> selectCategoryItem(this, view, position)));
        AppConfig.getInstance().requestScreenEvents(activity, "Nearest Clinic Category dialog screen", "", "", "");
    }

    public static void selectCategoryItem(CategoryDialog dialog, View view, int position) {
        dialog.selectItem(position);
    }

    // Selects the tapped category, or clears it when it was selected; only one stays selected
    private void selectItem(int position) {
        for (int i = 0; i < AppConfig.getInstance().dModelClinicFilters.category.size(); i++) {
            DModelSubCategories category = AppConfig.getInstance().dModelClinicFilters.category.get(i);
            category.setSelected(i == position && !category.isSelected());
        }
        adapter.notifyItemRangeChanged(0, AppConfig.getInstance().dModelClinicFilters.category.size());
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        DModelSubCategories chosen = null;
        for (DModelSubCategories category : AppConfig.getInstance().dModelClinicFilters.category) {
            if (v.getId() == R.id.dlg_session_btn_cnfrm && category.isSelected()) {
                chosen = category;
            }
            category.setSelected(category == chosen);
        }
        AppConfig.getInstance().categoryId = chosen != null ? chosen.catId : "";
        AppConfig.getInstance().categoryClinics = chosen != null ? chosen.getCatName() : "";
        AppConfig.getInstance().dModelClinicFilters.catName = AppConfig.getInstance().categoryClinics;
        callback.onSelectedFilters(AppConfig.getInstance().categoryClinics, AppConfig.getInstance().categoryId);
        dismiss();
    }
}
