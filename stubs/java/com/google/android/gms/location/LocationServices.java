/*
 * Stand-in for com.google.android.gms.location.LocationServices (play-services-location). The
 * real fused location provider talks to Google Play services, which can't run here; see
 * FusedLocationProviderClient here. Only getFusedLocationProviderClient(Activity), the member the
 * app calls.
 */
package com.google.android.gms.location;

import android.app.Activity;

public class LocationServices {

    public static FusedLocationProviderClient getFusedLocationProviderClient(Activity activity) {
        return new FusedLocationProviderClient(activity);
    }
}
