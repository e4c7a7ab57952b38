/*
 * Stand-in for com.google.android.gms.maps.CameraUpdate (play-services-maps): the place and zoom
 * the camera moves to. Made by CameraUpdateFactory here.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdate {

    final LatLng target;
    final float zoom;

    CameraUpdate(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
