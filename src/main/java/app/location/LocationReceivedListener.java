package app.location;

import android.content.Context;
import android.location.Location;
import android.os.Parcel;
import android.os.RemoteException;
import android.util.Log;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.JsonArrayRequest;
import c.c.a.b.c.m.p;

import com.google.android.gms.maps.model.LatLng;
import com.drarevel.edfa3lywallet.Activities.SystemServices.OtherServices.LocationNearest;

import java.util.ArrayList;

import javax.net.ssl.SSLSocketFactory;

import support.network.RequestQueueFactory;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives the last known location, marks it on the map, centres the camera on it and requests
 * nearby points.
 */
public class LocationReceivedListener implements c.c.a.b.k.e_2 {

    public final LocationNearest activity;

    public LocationReceivedListener(LocationNearest activity) {
        this.activity = activity;
    }

    @Override
    public void a(Object loc2) {
        // A null location is only logged. No marker, camera move or request follows.
        Location location = (Location) loc2;

        // Got last known location. In some rare situations this can be null.
        if (location != null) {
            // Logic to handle location object
            Log.e("** position", location.getLatitude() + " " + location.getLongitude());

             double lat = location.getLatitude();
             double lang = location.getLongitude();


            LatLng latLng = new LatLng(lat,lang);

            c.c.a.b.h.g.c_2 marker = new c.c.a.b.h.g.c_2();
            marker.c_4 = "I am here ..!";
            marker.a(latLng);
            marker.a(p.a(60.0F));
            activity.map.a(marker);

            // Move the camera to the current location at zoom 15
            c.c.a.b.h.b_2 map = activity.map;
            c.c.a.b.h.a_2 cameraUpdate;
            try {
                c.c.a.b.h.f.a_2 factoryDelegate = p.e;
                p.a((Object) factoryDelegate, (Object) "CameraUpdateFactory is not initialized");
                c.c.a.b.f.f.a_2 proxy = (c.c.a.b.h.f.g_2) factoryDelegate;
                Parcel data = proxy.c();
                c.c.a.b.f.f.c_2.a(data, latLng);
                // The zoom level, 15, is written right after the LatLng. The parcel order must
                // stay LatLng first, then zoom.
                data.writeFloat(15.0F);
                Parcel reply = proxy.a(9, data);
                c.c.a.b.d.b_2 wrapper = c.c.a.b.d.b_2.a_2.a(reply.readStrongBinder());
                // The reply is recycled only after the binder has been read from it.
                reply.recycle();
                cameraUpdate = new c.c.a.b.h.a_2(wrapper);
            } catch (RemoteException e) {
                // A failed binder call is rethrown unchecked, so no nearby request is sent.
                throw new c.c.a.b.h.g.d_2(e);
            }
            map.a(cameraUpdate);

            // The coordinates go out as plain decimal text, e.g. 30.0444 becomes "30.0444".
            String longitude = "" + location.getLongitude();
            String latitude = "" + location.getLatitude();


            //----------load near location

            activity.preferences = activity.getSharedPreferences("userinfo", Context.MODE_PRIVATE);
            // The two swaps cancel out: "tooken" carries the stored usertoken and "userid" the
            // stored userid. A missing key sends "0".
            activity.userId = activity.preferences.getString("usertoken", "0");
            activity.userToken = activity.preferences.getString("userid", "0");


            // The URL we will be using to get our data
            StringBuilder sb = new StringBuilder("https://www.wallet-service.example//api/servicesapi/");
            sb.append("listusermapapi");
            String URL = sb.toString();

            // Create a new request queue
            SSLSocketFactory ssl = RequestQueueFactory.sslSocketFactory();
            // A new queue is built each time this callback runs.
            RequestQueue queue = RequestQueueFactory.create(activity, new HurlStack(RequestQueueFactory.SERVER, ssl));

            // Handed to the success listener, which only logs it.
            ArrayList locations = new ArrayList<>();

            JSONArray orderArray = new JSONArray();
            JSONObject canceledOrder = new JSONObject();

            try {
                canceledOrder.put("tooken", activity.userId);
                canceledOrder.put("userid", activity.userToken);
                // "lang" holds longitude and "lut" latitude. These are the same keys
                // NearestLocationsListener reads back.
                canceledOrder.put("lang", longitude);
                canceledOrder.put("lut", latitude);


            } catch (JSONException e) {
                // A failed put is only logged, and the object is still sent, possibly missing
                // fields.
                e.printStackTrace();
            }
            // The request body is an array holding a single object.
            orderArray.put(canceledOrder);

            // Initialize a new JsonArrayRequest instance, method 1 (POST)
            JsonArrayRequest JSONArrayRequest = new JsonArrayRequest(1, URL, orderArray,
                    new NearestLocationsListener(activity, locations),
                    new NearestLocationsErrorListener(activity)
            );


            // Add JsonArrayRequest to the RequestQueue
            queue.add(JSONArrayRequest);


        } else {
            Log.e("** position", "null");
        }
    }
}
