// Stands in for com.google.android.gms.maps.model.Marker of Google Play services maps, which no
// registry here serves: the app only passes it on.
package com.google.android.gms.maps.model;

public final class Marker {

    private Marker() {
    }
}
