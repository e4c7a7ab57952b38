package app.async.api;

/** The work ResultAsyncTask runs off the main thread; true picks ResultCallback.onSuccess. */
public interface BackgroundTask {
    boolean perform();
}
