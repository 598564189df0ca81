// Stands in for com.google.android.gms.maps.GoogleMap of Google Play services maps, which no
// registry here serves: only the member the app calls (the marker click listener).
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.Marker;

public final class GoogleMap {

    private GoogleMap() {
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }
}
