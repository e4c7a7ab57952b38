package app.network;

import android.os.Handler;
import android.os.Looper;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The app's one Retrofit client for {@link ServiceApi}.
 */
public class RetrofitClient {

    /** The server the code names: ServiceApi's paths are the ones it serves under /api. */
    public static final String DEFAULT_BASE_URL = "https://api.payments.example/";

    /**
     * The server address, read once from the system property "app.server.url" (e.g.
     * -Dapp.server.url=http://127.0.0.1:8080/ for the stand-in server of stubs/), else
     * DEFAULT_BASE_URL. Volley's requests reach it through support.network.RequestQueueFactory.
     */
    public static final String BASE_URL = System.getProperty("app.server.url", DEFAULT_BASE_URL);

    private static RetrofitClient instance;

    private final Retrofit retrofit;

    private RetrofitClient() {
        Handler mainHandler = new Handler(Looper.getMainLooper());
        // Callbacks run on the main thread, as Retrofit does by itself on a device.
        retrofit = new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(mainHandler::post)
                .build();
    }

    public static synchronized RetrofitClient getInstance() {
        if (instance == null) {
            instance = new RetrofitClient();
        }
        return instance;
    }

    public ServiceApi createService() {
        return retrofit.create(ServiceApi.class);
    }
}
