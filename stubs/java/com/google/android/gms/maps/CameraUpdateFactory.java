/*
 * Stand-in for com.google.android.gms.maps.CameraUpdateFactory (play-services-maps). Only
 * newLatLngZoom, the member the app calls.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdateFactory {

    public static CameraUpdate newLatLngZoom(LatLng latLng, float zoom) {
        return new CameraUpdate(latLng, zoom);
    }
}
