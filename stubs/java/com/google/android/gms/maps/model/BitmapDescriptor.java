/*
 * Stand-in for com.google.android.gms.maps.model.BitmapDescriptor (play-services-maps): a marker's
 * icon, here just the hue of the default pin. Made by BitmapDescriptorFactory here.
 */
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {

    final float hue;

    BitmapDescriptor(float hue) {
        this.hue = hue;
    }
}
