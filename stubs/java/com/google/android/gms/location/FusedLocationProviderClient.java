/*
 * Stand-in for com.google.android.gms.location.FusedLocationProviderClient (play-services-location).
 * The real client asks Google Play services, which can't run here, so this one hands on to
 * Android's LocationManager: the last location is the newest last known location of the enabled
 * providers. Only getLastLocation(), the member the app calls.
 */
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.google.android.gms.tasks.Task;

public class FusedLocationProviderClient {

    private final Context context;

    public FusedLocationProviderClient(Context context) {
        this.context = context;
    }

    // already complete: its result is null when no provider knows a location yet, and it fails
    // when the app lacks the location permission
    public Task<Location> getLastLocation() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        try {
            Location last = null;
            for (String provider : manager.getProviders(true)) {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null && (last == null || location.getTime() > last.getTime())) {
                    last = location;
                }
            }
            return new Task<Location>(last, null);
        } catch (SecurityException e) {
            return new Task<Location>(null, e);
        }
    }
}
