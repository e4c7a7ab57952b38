/*
 * Runs when the device's last known location arrives on the nearest-locations map screen. It drops
 * a yellow marker at that position and centres the camera there. It then reads the stored user
 * values and posts them with the coordinates through a Volley queue to the map-listing endpoint.
 * The reply goes to NearestLocationsListener, which plots the returned points on the same map, or
 * to NearestLocationsErrorListener on error. The activity's map field is used directly, so it must
 * be set before this listener fires; a null location is only logged.
 */
package app.location;

import android.content.Context;
import android.location.Location;
import android.os.Parcel;
import android.os.RemoteException;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.JsonArrayRequest;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.tasks.OnSuccessListener;
import com.drarevel.edfa3lywallet.Activities.SystemServices.OtherServices.LocationNearest;

import java.util.ArrayList;

import javax.net.ssl.SSLSocketFactory;

import support.network.RequestQueueFactory;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LocationReceivedListener implements OnSuccessListener<Location> {

    public final LocationNearest activity;

    public LocationReceivedListener(LocationNearest activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Location location) {

        // Got last known location. In some rare situations this can be null.
        if (location != null) {
            // Logic to handle location object
            Log.e("** position", location.getLatitude() + " " + location.getLongitude());

             double lat = location.getLatitude();
             double lang = location.getLongitude();


            LatLng latLng = new LatLng(lat,lang);

            MarkerOptions marker = new MarkerOptions();
            marker.title("I am here ..!");
            marker.position(latLng);
            // A hue of 60 degrees gives the yellow default pin, which sets it apart from the red
            // (hue 0) pins drawn for the returned points.
            marker.icon(BitmapDescriptorFactory.defaultMarker(60.0F));
            activity.map.addMarker(marker);

            // Move the camera to the current location at zoom 15
            GoogleMap map = activity.map;
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 15.0F));

            // Both coordinates are sent as plain double-to-string text; a longitude of 12.5, for
            // example, becomes "12.5".
            String longitude = "" + location.getLongitude();
            String latitude = "" + location.getLatitude();


            //----------load near location

            activity.preferences = activity.getSharedPreferences("userinfo", Context.MODE_PRIVATE);
            // Both reads fall back to "0" when the key is missing, so the request is still sent
            // with that value.
            activity.userId = activity.preferences.getString("usertoken", "0");
            activity.userToken = activity.preferences.getString("userid", "0");


            // The URL we will be using to get our data
            StringBuilder sb = new StringBuilder("https://www.wallet-service.example//api/servicesapi/");
            sb.append("listusermapapi");
            String URL = sb.toString();

            // Create a new request queue
            SSLSocketFactory ssl = RequestQueueFactory.sslSocketFactory();
            // A new queue is built on each location fix, using a HurlStack made from
            // RequestQueueFactory's server setting and socket factory.
            RequestQueue queue = RequestQueueFactory.create(activity, new HurlStack(RequestQueueFactory.SERVER, ssl));

            ArrayList locations = new ArrayList<>();

            JSONArray orderArray = new JSONArray();
            JSONObject canceledOrder = new JSONObject();

            // A JSONException here is only logged; the object is still sent with whatever keys
            // were put before the failure.
            try {
                canceledOrder.put("tooken", activity.userId);
                canceledOrder.put("userid", activity.userToken);
                canceledOrder.put("lang", longitude);
                canceledOrder.put("lut", latitude);


            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The request body is a JSON array holding this one object, which matches the array
            // body that JsonArrayRequest takes.
            orderArray.put(canceledOrder);

            // Initialize a new JsonArrayRequest instance, method 1 (POST)
            JsonArrayRequest JSONArrayRequest = new JsonArrayRequest(Request.Method.POST, URL, orderArray,
                    new NearestLocationsListener(activity, locations),
                    new NearestLocationsErrorListener(activity)
            );


            // Add JsonArrayRequest to the RequestQueue
            queue.add(JSONArrayRequest);


        } else {
            // With no cached location, nothing is drawn and no request is made.
            Log.e("** position", "null");
        }
    }
}
