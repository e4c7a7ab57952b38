/*
 * Stand-in for com.google.android.gms.maps.model.Marker (play-services-maps): a marker on the
 * GoogleMap stand-in, with the values its options had when it was added. Only showInfoWindow, the
 * member the app calls.
 */
package com.google.android.gms.maps.model;

public final class Marker {

    private final LatLng position;
    private final String title;
    private final BitmapDescriptor icon;
    private boolean infoWindowShown;

    public Marker(MarkerOptions options) {
        this.position = options.position;
        this.title = options.title;
        this.icon = options.icon;
    }

    public void showInfoWindow() {
        infoWindowShown = true;
    }
}
