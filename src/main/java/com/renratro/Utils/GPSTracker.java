package com.renratro.Utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

/**
 * The user's current location for the nearest-clinic sorts. It listens to the GPS and network
 * providers while they are on and gives the newest fix it has, falling back to the providers'
 * last known fixes; null without the location permission or any fix.
 */
public class GPSTracker implements LocationListener {

    // updates at most every minute, or after 10 metres
    private static final long MIN_TIME_BW_UPDATES = 60 * 1000;
    private static final float MIN_DISTANCE_CHANGE_FOR_UPDATES = 10;

    private static GPSTracker mInstance;

    private final Context mContext;
    private final LocationManager locationManager;
    private Location location;
    private boolean isListening = false;

    private GPSTracker(Context context) {
        mContext = context.getApplicationContext();
        locationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
    }

    public static synchronized GPSTracker getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new GPSTracker(context);
        }
        return mInstance;
    }

    public Location getLocation() {
        if (locationManager == null || !hasPermission()) {
            return null;
        }
        try {
            String[] providers = {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER};
            boolean registered = isListening;
            for (String provider : providers) {
                if (!locationManager.isProviderEnabled(provider)) {
                    continue;
                }
                if (!isListening) {
                    locationManager.requestLocationUpdates(provider, MIN_TIME_BW_UPDATES,
                            MIN_DISTANCE_CHANGE_FOR_UPDATES, this, Looper.getMainLooper());
                    registered = true;
                }
                location = newer(location, locationManager.getLastKnownLocation(provider));
            }
            isListening = registered;
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        return location;
    }

    private boolean hasPermission() {
        return ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    private static Location newer(Location current, Location candidate) {
        if (candidate == null) {
            return current;
        }
        if (current == null || candidate.getTime() > current.getTime()) {
            return candidate;
        }
        return current;
    }

    @Override
    public void onLocationChanged(@NonNull Location newLocation) {
        location = newer(location, newLocation);
    }

    @Override
    public void onProviderEnabled(@NonNull String provider) {
    }

    @Override
    public void onProviderDisabled(@NonNull String provider) {
    }
}
