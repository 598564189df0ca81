/*
 * Backs the city picker list shown inside a dialog. Each row shows one DModelCities name and is
 * drawn in the thm_btn_pink color with white text when it matches the stored city name, ignoring
 * case. Tapping a row saves the city's name and id in AppConfig, both persisted and in memory, and
 * redraws the list so the highlight moves. It then updates the location label on MoreFragment,
 * closes the dialog and, when tgPrimeEnabled is set, asks MainActivity to open the new-arrivals
 * screen.
 */
package com.renratro.MoreAuxiliries;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renratro.HomeAuxiliaries.DModelCities;
import com.renratro.MainActivity;
import com.renratro.ParentFragments.MoreFragment;
import com.renratro.R;
import com.renratro.Utils.AppConfig;
import com.renratro.wenengage.WebEngageHelperUtility;

import java.util.List;

public class CitiesAdapter extends BaseAdapter {
    public final Context context;
    /**
     * Raw List holding DModelCities items; every use casts each element back to DModelCities.
     */
    public final List cities;
    public final MoreFragment moreFragment;
    public final MainActivity mainActivity;
    private final LayoutInflater mInflater;
    public final Dialog dialog;

    public CitiesAdapter(Context context, List<DModelCities> cities, Dialog dialog, MainActivity mainActivity, MoreFragment moreFragment) {
        super();
        this.context = context;
        this.cities = cities;
        this.mainActivity = mainActivity;
        this.dialog = dialog;
        this.moreFragment = moreFragment;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }


    @Override
    public int getCount() {
        return cities.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the position itself, not the city, so callers must look cities up in the list by
        // index.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, final ViewGroup viewGroup) {
        CitiesAdapter.Holder h;
        // Rows are inflated once and then recycled; the Holder stored as the view's tag limits the
        // TextView lookup to the first inflation.
        if (view == null) {
            view = mInflater.inflate(R.layout.cities_list_item, null);

            h = new CitiesAdapter.Holder();

            h.cityNameView = view.findViewById(R.id.cities_lst_item_txv_name);

            view.setTag(h);
        } else {
            h = (CitiesAdapter.Holder) view.getTag();
        }

        // Both branches below set background and text color, because a recycled row may still
        // carry the previous highlight; AppConfig.cityName must be non-null for the comparison.
        h.cityNameView.setText(((DModelCities) cities.get(i)).getCityName());

        // Highlight the currently selected city
        if (AppConfig.getInstance().cityName.equalsIgnoreCase(((DModelCities) cities.get(i)).getCityName())) {
            h.cityNameView.setBackgroundColor(context.getResources().getColor(R.color.thm_btn_pink));
            h.cityNameView.setTextColor(context.getResources().getColor(R.color.white));

        } else {
            h.cityNameView.setBackgroundColor(context.getResources().getColor(R.color.white));
            h.cityNameView.setTextColor(context.getResources().getColor(R.color.black));

        }

        // The listener is set again on every bind so that a recycled row acts on its current
        // position i.
        h.cityNameView.setOnClickListener(v -> {
            AppConfig.getInstance().saveCityName(((DModelCities) cities.get(i)).getCityName());
            AppConfig.getInstance().cityName = ((DModelCities) cities.get(i)).getCityName();
            AppConfig.getInstance().cityId = ((DModelCities) cities.get(i)).getId();
            AppConfig.getInstance().saveCityName(AppConfig.getInstance().cityName);
            AppConfig.getInstance().saveCityId(((DModelCities) cities.get(i)).getId());
            notifyDataSetChanged();

            WebEngageHelperUtility.Companion.getInstance().userLocationUpdate(AppConfig.getInstance().cityName);

            // The label is a fixed prefix plus the name read back through loadCityName after the
            // saves above.
            moreFragment.txvLocationName.setText("\u0627\u0644\u0645\u062f\u06cc\u0646\u0629 : " + AppConfig.getInstance().loadCityName());
            dialog.dismiss();
            // The dialog is already dismissed before any navigation to the new-arrivals screen.
            if (AppConfig.getInstance().tgPrimeEnabled) {
                mainActivity.navtoNewArrivalsFragment();
            }
        });

        return (view);
    }

    public static class Holder {
        public TextView cityNameView;
    }
}
