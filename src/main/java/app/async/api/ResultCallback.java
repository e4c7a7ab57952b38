package app.async.api;

/** What ResultAsyncTask reports on the main thread once its BackgroundTask has run. */
public interface ResultCallback {
    void onSuccess();

    void onFailure();
}
