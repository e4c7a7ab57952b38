/*
 * Volley error handler for the nearest-locations request: it logs the error and shows the
 * localized retry text for a timeout, or the raw error text for anything else.
 */
package app.location;

import android.util.Log;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;

import com.drarevel.edfa3lywallet.Activities.SystemServices.OtherServices.LocationNearest;
import com.drarevel.edfa3lywallet.R;

public class NearestLocationsErrorListener implements Response.ErrorListener {
    public final LocationNearest activity;

    public NearestLocationsErrorListener(LocationNearest activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Log.e("**err", error.toString());

        // The class is compared exactly, so a subclass of TimeoutError takes the other branch.
        if (error.getClass().equals(TimeoutError.class)) {
            Toast.makeText(activity.getBaseContext(),
                    activity.getResources().getString(R.string.try_again), Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(activity.getBaseContext(),
                    "" + error.toString(), Toast.LENGTH_LONG).show();
        }
    }
}
