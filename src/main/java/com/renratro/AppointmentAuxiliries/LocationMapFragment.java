package com.renratro.AppointmentAuxiliries;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.android.gms.maps.model.Marker;
import com.renratro.R;
import com.renratro.Utils.AppConfig;
import com.renratro.Utils.CustomToast;
import com.renratro.Utils.IBadgeUpdateListener;

/**
 * The clinic's location of an appointment (AppConfig.mLocation*): its name, address and
 * coordinates, and directions in the phone's map app. The map itself is not drawn here.
 */
public class LocationMapFragment extends Fragment {

    public IBadgeUpdateListener badgeListener;
    private TextView txvTitle, txvAddress, txvCoordinates;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_location_map, container, false);
        badgeListener = (IBadgeUpdateListener) requireActivity();
        setToolbar();
        txvTitle = view.findViewById(R.id.frg_location_txv_title);
        txvAddress = view.findViewById(R.id.frg_location_txv_address);
        txvCoordinates = view.findViewById(R.id.frg_location_txv_coordinates);
        view.findViewById(R.id.frg_location_btn_directions).setOnClickListener(v -> openDirections());
        view.post(new DeferredFragmentRunnable(this, 2));
        return view;
    }

    /** Fills the location in once the view is laid out. */
    public static void runDeferredMapTask(LocationMapFragment fragment) {
        if (fragment.getView() == null) {
            return;
        }
        AppConfig config = AppConfig.getInstance();
        fragment.txvTitle.setText(config.mLocationTitle);
        fragment.txvAddress.setText(config.mLocationAddress);
        fragment.txvCoordinates.setText(config.mLocationLatitude + ", " + config.mLocationLongitude);
    }

    /** The clinic's marker: directions to it. */
    public static boolean onMapMarkerClick(LocationMapFragment fragment, Marker marker) {
        fragment.openDirections();
        return true;
    }

    private void openDirections() {
        AppConfig config = AppConfig.getInstance();
        Uri uri = Uri.parse("geo:" + config.mLocationLatitude + "," + config.mLocationLongitude + "?q="
                + config.mLocationLatitude + "," + config.mLocationLongitude + "(" + Uri.encode(config.mLocationTitle) + ")");
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } catch (ActivityNotFoundException e) {
            CustomToast.showToastMessage(getContext(), getString(R.string.frg_location_no_map_app), Toast.LENGTH_SHORT, 0);
        }
    }

    private void setToolbar() {
        badgeListener.setHeaderTitle(getResources().getString(R.string.frg_location_title));
        badgeListener.setBackButtonVisibility(View.VISIBLE);
        badgeListener.setChatVisibility(View.GONE);
        badgeListener.setBottomTabVisiblity(View.GONE);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            setToolbar();
        }
    }
}
