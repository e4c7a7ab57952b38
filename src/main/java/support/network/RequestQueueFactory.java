package support.network;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BaseHttpStack;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.Volley;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

import app.network.RetrofitClient;

/**
 * The Volley request queue of the screens that call the server by absolute URL (UpDown steps,
 * RenewBundles, LocationReceivedListener), with the HurlStack parts they build it from.
 */
public final class RequestQueueFactory {

    /** The hosts the code's absolute URLs name. */
    private static final String[] HOSTS = {
            "https://api.payments.example/",
            "https://www.billpay.example/",
            "https://www.payments-portal.example/",
            "https://www.wallet-service.example/"
    };

    /**
     * Sends a URL on one of HOSTS to RetrofitClient's server, path and query kept, when the
     * server address was set (RetrofitClient.BASE_URL); with the default it is left as written.
     */
    public static final HurlStack.UrlRewriter SERVER = url -> {
        if (!RetrofitClient.BASE_URL.equals(RetrofitClient.DEFAULT_BASE_URL)) {
            for (String host : HOSTS) {
                if (url.startsWith(host)) {
                    return RetrofitClient.BASE_URL + url.substring(host.length());
                }
            }
        }
        return url;
    };

    private RequestQueueFactory() {
    }

    public static RequestQueue create(Context context, BaseHttpStack stack) {
        return Volley.newRequestQueue(context, stack);
    }

    /** The socket factory handed to HurlStack: the platform's default one. */
    public static SSLSocketFactory sslSocketFactory() {
        return HttpsURLConnection.getDefaultSSLSocketFactory();
    }
}
