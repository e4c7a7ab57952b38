/*
 * Click handler on the SendMyPlace screen that reads the last known device location and submits
 * it. Without fine-location permission the click does nothing. With it, the result is written into
 * the screen's coordinate fields as strings, a loading dialog is shown and sendPlace is called. A
 * null location brings a prompt to turn on GPS instead.
 */
package app.location;

import android.Manifest;
import android.content.pm.PackageManager;
import android.location.Location;
import android.view.View;
import android.widget.Toast;

import app.utils.LoadingDialog;

import androidx.core.content.ContextCompat;

import com.google.android.gms.tasks.OnSuccessListener;

import com.drarevel.edfa3lywallet.Activities.SystemServices.OtherServices.SendMyPlace;
import com.drarevel.edfa3lywallet.R;

public class SendMyPlaceLocationClickListener implements View.OnClickListener {

    public final SendMyPlace place;

    public SendMyPlaceLocationClickListener(SendMyPlace place) {
        this.place = place;
    }

    @Override
    public void onClick(View v) {

        // CheckForPermission
        if(ContextCompat.checkSelfPermission(place,
                Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED){
            // The permission is not requested here, so this path gives the user no feedback.
            return;
        }else {

            // Passing the activity ties the listener to its lifecycle, so the listener is dropped
            // if the screen stops before the result arrives.
            place.locationHelper.getLastLocation().addOnSuccessListener(place, new OnSuccessListener<Location>() {
                @Override
                public void onSuccess(Location location) {
                    // check for null
                    if (location != null) {
                        double longitude = location.getLongitude();
                        double latitude = location.getLatitude();
                        place.latitude = String.valueOf(longitude);
                        place.longitude = String.valueOf(latitude);

                        /* for loading dialog helper */
                        place.progressHelper = new LoadingDialog(place);
                        place.progressHelper.show(false);

                        place.sendPlace();
                    }
                    else{
                        // A null result, as when no location has been cached, asks the user to
                        // turn on GPS.
                        Toast.makeText(place, place.getResources().getString(R.string.opengps), Toast.LENGTH_SHORT).show();
                    }
                }
            });

        }
    }
}
