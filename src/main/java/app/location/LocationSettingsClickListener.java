/*
 * Dialog button handler that sends the user from the nearest-locations screen to the system
 * location settings.
 */
package app.location;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

import com.drarevel.edfa3lywallet.Activities.SystemServices.OtherServices.LocationNearest;

public class LocationSettingsClickListener implements DialogInterface.OnClickListener {

    public final LocationNearest activity;

    public LocationSettingsClickListener(LocationNearest activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        Intent settingsIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        // The activity stays on the back stack, so Back returns to it.
        activity.startActivity(settingsIntent);
    }
}
