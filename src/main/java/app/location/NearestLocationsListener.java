/*
 * Handles the server's JSON array of nearby points for the map screen. An empty array brings a
 * no-results toast. A first element equal to the missing-token message overwrites the stored user
 * values and opens Login in a fresh task. Otherwise each element's "p" object is read for its
 * "lut" and "lang" strings, which are parsed into coordinates and added to the activity's
 * locations list. Every entry in that list is then drawn as a red marker with its info window
 * open, using the activity's shared MarkerOptions.
 */
package app.location;

import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.Response;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.drarevel.edfa3lywallet.Activities.Authorization.Login;
import com.drarevel.edfa3lywallet.Activities.SystemServices.OtherServices.LocationNearest;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NearestLocationsListener implements Response.Listener<JSONArray> {

    public final LocationNearest activity;
    public final ArrayList locations;

    public NearestLocationsListener(LocationNearest activity, ArrayList locations) {
        this.activity = activity;
        this.locations = locations;
    }

    @Override
    public void onResponse(JSONArray response) {
        Log.e("** res", response.toString());
        try {
            if (response.length() == 0) {   // if 0

                Toast.makeText(activity.getBaseContext(), "\u0644\u0627 \u064a\u0648\u062c\u062f \u0623\u0649 \u0645\u0648\u0627\u0642\u0639 \u0646\u0642\u0637 \u0628\u064a\u0639 \u0642\u0631\u064a\u0628\u0629", Toast.LENGTH_LONG).show();

            } else {

                // A token error arrives as a bare string in the first slot; normal replies hold
                // objects there and take the plotting branch.
                if (response.getString(0).equals("tookeen not found")) {

                    activity.preferences = activity.getBaseContext().getSharedPreferences("userinfo", activity.getBaseContext().MODE_PRIVATE);

                    // Both keys are overwritten with "x" rather than removed, so later reads get
                    // that value instead of their defaults.
                    LocationNearest.getPreferences(activity).edit().putString("usertoken", "x").apply();
                    LocationNearest.getPreferences(activity).edit().putString("userid", "x").apply();


                    Intent intent = new Intent(activity.getBaseContext(), Login.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    activity.startActivity(intent);


                } else {

                    Log.e("**array position", "" + response);
                    int len = response.length();
                    for (int i = 0; i < len; i++) {
                        try {
                            // Only JSONException is caught for each element, so an element without
                            // "p" or a coordinate key is logged and skipped, and the loop goes on.
                            JSONObject element = (JSONObject) response.get(i);
                            JSONObject point = element.getJSONObject("p");
                            double lat = Double.parseDouble(point.getString("lut"));
                            double lang = Double.parseDouble(point.getString("lang"));

                            LatLng addLatLang = new LatLng(lat, lang);
                            activity.locations.add(new LatLng(addLatLang.latitude, addLatLang.longitude));
                        } catch (JSONException e) {
                            Log.e("**array position", "" + e.toString());
                        }
                    }

                    // The loop covers every point in the activity's list, including any added
                    // before this reply.
                    int leng = activity.locations.size();

                    for (int i = 0; i < leng; i++) {
                        // fast payment location
                        LatLng latLng = new LatLng(activity.locations.get(i).latitude, activity.locations.get(i).longitude);


                        // Change the google map pin
                        activity.locationCallbacks.position(latLng);


                        // Hue 0 gives the red default pin, which sets these apart from the yellow
                        // own-position marker.
                        activity.locationCallbacks.icon(BitmapDescriptorFactory.defaultMarker(0.0F));


                        // The map keeps only one info window open at a time, so the last point's
                        // window is the one left showing.
                        activity.map.addMarker(activity.locationCallbacks).showInfoWindow();


                    }

                    Log.e("**array position", "" + locations);
                }
            }
        } catch (JSONException e) {
            // Only the getString(0) call can throw here; errors in single elements are caught
            // inside the loop.
            e.printStackTrace();
            Log.e("**json arr", "" + locations);
        }

    }
}
