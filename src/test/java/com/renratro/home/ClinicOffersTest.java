package com.renratro.home;

import static org.junit.Assert.assertEquals;

import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renratro.AppRun;
import com.renratro.HomeAuxiliaries.HomeOffersNearestClinicFragment;
import com.renratro.HomeAuxiliaries.WebServices.DModelHomeOffers;
import com.renratro.MainActivity;
import com.renratro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A clinic's offers, opened from the home screen's nearest clinics.
 */
@RunWith(RobolectricTestRunner.class)
public class ClinicOffersTest {

    @Test
    public void nearestClinicOpensItsOffers() throws Exception {
        MainActivity activity = AppRun.launch();
        RecyclerView clinics = activity.findViewById(R.id.frg_home_rv_nearest_clinic);
        AppRun.waitFor(() -> clinics.getAdapter() != null && clinics.getChildCount() > 0);
        HomeRun.tap(clinics, 0);
        AppRun.waitFor(() -> HomeRun.shown(activity, HomeOffersNearestClinicFragment.class) != null
                && ((GridView) HomeRun.shown(activity, HomeOffersNearestClinicFragment.class).requireView().findViewById(R.id.frg_hom_offrs_grv_offers)).getCount() == 2);
        GridView offers = HomeRun.shown(activity, HomeOffersNearestClinicFragment.class).requireView().findViewById(R.id.frg_hom_offrs_grv_offers);
        assertEquals("عيادة الابتسامة", ((TextView) activity.findViewById(R.id.act_main_toolbar_title)).getText().toString());
        assertEquals(101, ((DModelHomeOffers) offers.getItemAtPosition(0)).getId());
        assertEquals(102, ((DModelHomeOffers) offers.getItemAtPosition(1)).getId());
    }
}
