/*
 * Stand-in for com.google.android.gms.maps.MapFragment (play-services-maps). Google's map renderer
 * needs Google Play services, which can't run here, so this fragment draws an empty area and holds
 * a GoogleMap stand-in that only keeps the markers and the camera the app gives it. Only
 * getMapAsync, the member the app calls.
 */
package com.google.android.gms.maps;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class MapFragment extends Fragment {

    private final GoogleMap map = new GoogleMap();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new FrameLayout(inflater.getContext());
    }

    // the stand-in map is ready at once
    public void getMapAsync(OnMapReadyCallback callback) {
        callback.onMapReady(map);
    }
}
