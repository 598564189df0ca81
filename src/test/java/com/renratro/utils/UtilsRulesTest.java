package com.renratro.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.renratro.AppRun;
import com.renratro.MainActivity;
import com.renratro.Utils.GPSTracker;
import com.renratro.Utils.PinEntry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLocationManager;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UtilsRulesTest {

    @Test
    public void gpsTrackerNeedsThePermissionAndFallsBackToTheNetworkFix() throws Exception {
        // the tracker is a singleton of the process: start from none, as the app does
        Field instance = GPSTracker.class.getDeclaredField("mInstance");
        instance.setAccessible(true);
        instance.set(null, null);
        Application app = RuntimeEnvironment.getApplication();
        ShadowLocationManager locations = shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
        locations.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        locations.setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        locations.setLastKnownLocation(LocationManager.NETWORK_PROVIDER, fix(LocationManager.NETWORK_PROVIDER, 24.71, 46.67, 1000));

        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        assertNull(GPSTracker.getInstance(app).getLocation());

        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location location = GPSTracker.getInstance(app).getLocation();
        assertEquals(24.71, location.getLatitude(), 1e-9);

        // a newer GPS fix reaches the listener and wins over the older network one
        locations.simulateLocation(fix(LocationManager.GPS_PROVIDER, 21.54, 39.17, 2000));
        assertEquals(21.54, GPSTracker.getInstance(app).getLocation().getLatitude(), 1e-9);
    }

    @Test
    public void pinEntryTakesDigitsOnlyAndReportsTheFullCodeOnce() throws Exception {
        MainActivity activity = AppRun.launch();
        PinEntry pinEntry = new PinEntry(activity);
        List<String> entered = new ArrayList<>();
        pinEntry.setOnPinEnteredListener(entered::add);

        pinEntry.setText("1a2-3");
        assertEquals("123", pinEntry.getText().toString());
        assertEquals(0, entered.size());

        pinEntry.getText().append("45");
        assertEquals("1234", pinEntry.getText().toString());
        assertEquals(List.of("1234"), entered);
    }

    private static Location fix(String provider, double latitude, double longitude, long time) {
        Location location = new Location(provider);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setTime(time);
        return location;
    }
}
