/*
 * Shows a map screen and tries to obtain the device's last known location. onCreate requests the
 * map asynchronously, then checks whether the GPS provider is on. If it is off, a dialog offers
 * the location settings. If it is on, the code either asks for location permission or, when
 * permission is present, queries the fused client's last location and passes the result to
 * LocationReceivedListener along with this activity. onRequestPermissionsResult repeats that query
 * after a grant, and onMapReady stores the map once it exists.
 */
package com.drarevel.edfa3lywallet.Activities.SystemServices.OtherServices;

import android.Manifest;
import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.maps.OnMapReadyCallback;

import app.location.DialogCancelListener;
import app.location.LocationReceivedListener;
import app.location.LocationSettingsClickListener;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.LatLng;
import com.drarevel.edfa3lywallet.R;

import java.util.ArrayList;

/**
 * The LocationListener callbacks below are empty, so updates delivered through that interface have
 * no effect here.
 */
public class LocationNearest extends FragmentActivity implements OnMapReadyCallback, LocationListener {

    /**
     * Stays null until onMapReady runs, which happens after onCreate returns. Code reached from
     * onCreate therefore cannot rely on it being set.
     */
    public GoogleMap map;

    public SharedPreferences preferences;

    public FusedLocationProviderClient locationClient;
    public MarkerOptions locationCallbacks = new MarkerOptions();

    public ArrayList<LatLng> locations = new ArrayList<>();
    public String userId, userToken;

    /**
     * Static accessor that returns the preferences field of the given activity instance.
     */
    public static SharedPreferences getPreferences(LocationNearest nearest) {
        return nearest.preferences;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location_nearest);

        MapFragment fragment = (MapFragment) getFragmentManager().findFragmentById(R.id.map);
        fragment.getMapAsync( LocationNearest.this);

        LocationManager locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        // When GPS is off, no location request is made on this pass; the dialog is the only way
        // forward.
        if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

            // set dialog message
            alertDialogBuilder.setMessage("GPS is disabled in your device. Would you like to enable it?")
                    .setCancelable(false)
                    .setPositiveButton("Goto Settings Page To Enable GPS", new LocationSettingsClickListener( LocationNearest.this ) );
            // Because the dialog was made non-cancelable, Back and outside taps do not dismiss it.
            // It can only be left through the settings button or this Cancel button.
            alertDialogBuilder.setNegativeButton("Cancel", new DialogCancelListener(this));
            AlertDialog alertDialog = alertDialogBuilder.create();

            // show alert
            alertDialog.show();
        }else {
            Toast.makeText(this, "GPS is Enabled in your device", Toast.LENGTH_SHORT).show();

            // Permission is requested only when neither fine nor coarse is granted; if either one
            // is held, the code goes straight to the last-location query. The request code 1 must
            // match the check in onRequestPermissionsResult.
            if (ContextCompat.checkSelfPermission( LocationNearest.this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission( LocationNearest.this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

                ActivityCompat.requestPermissions( LocationNearest.this,
                        new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION},1);

            }else {

                locationClient = LocationServices.getFusedLocationProviderClient(this);
                // Passing the activity as the first argument ties the success listener to the
                // activity's lifecycle, so it is removed when the activity stops. Only success is
                // listened for, and getLastLocation can succeed with a null location when none is
                // known.
                locationClient.getLastLocation().addOnSuccessListener( LocationNearest.this, new LocationReceivedListener(LocationNearest.this));

            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int i, String[]strings,int[]grantResults) {
        super.onRequestPermissionsResult(i, strings, grantResults);
        // Reports success only when both fine and coarse were granted. A grant here starts the
        // location request that onCreate skipped while permission was missing.
        if (i == 1) {
            // The length check guards the two index reads. An empty result array, which the
            // platform gives when the request is interrupted, falls through to the refusal toast.
            if (grantResults.length > 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(this, "Done Take permission", Toast.LENGTH_SHORT).show();
                locationClient = LocationServices.getFusedLocationProviderClient(this);
                locationClient.getLastLocation().addOnSuccessListener( LocationNearest.this, new LocationReceivedListener(LocationNearest.this));

            } else {
                Toast.makeText(this, "No Permitions Granted", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onMapReady(GoogleMap map1) {
        // Only stores the map; nothing in this class draws on it.
        this.map = map1;

    }

    @Override
    public void onLocationChanged(Location location) {
    }
    @Override
    public void onProviderEnabled(String s) {
    }
    @Override
    public void onProviderDisabled(String s) {
    }
    @Override
    public void onStatusChanged(String s, int i, Bundle bundle) {
    }

}
