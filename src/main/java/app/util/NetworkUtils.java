/*
 * Each getInstance call builds a new wrapper around the given context. isConnected asks the
 * ConnectivityManager for the active network.
 */
package app.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Tells whether the device has a network connection before a request is sent.
 */
public class NetworkUtils {
    private final Context context;

    public NetworkUtils(Context context) {
        this.context = context;
    }

    public static NetworkUtils getInstance(Context context) {
        return new NetworkUtils(context);
    }

    public boolean isConnected() {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        // A missing active network returns null and counts as offline; a network that exists but
        // is still connecting also returns false.
        return activeNetwork != null && activeNetwork.isConnected();
    }
}
