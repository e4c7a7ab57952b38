/*
 * Stand-in for com.google.android.gms.maps.GoogleMap (play-services-maps), see MapFragment here:
 * it draws nothing and keeps the markers added and the last camera move. Only addMarker and
 * moveCamera, the members the app calls.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class GoogleMap {

    private final List<Marker> markers = new ArrayList<>();
    private CameraUpdate camera;

    // the marker takes the options' values at this moment, as on the real map
    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options);
        markers.add(marker);
        return marker;
    }

    public void moveCamera(CameraUpdate update) {
        camera = update;
    }
}
