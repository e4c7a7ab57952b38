/*
 * Runs a BackgroundTask off the main thread and reports its Boolean outcome to a ResultCallback,
 * calling onSuccess on true and onFailure on false.
 */
package app.async;

import android.os.AsyncTask;

import app.async.api.ResultCallback;
import app.async.api.BackgroundTask;

public class ResultAsyncTask extends AsyncTask<Void,Void,Boolean> {
    public ResultCallback callback;
    public BackgroundTask worker;

    public ResultAsyncTask(ResultCallback callback, BackgroundTask worker) {
        this.callback = callback;
        this.worker = worker;
    }
    @Override
    public Boolean doInBackground(Void... voids) {
        // Runs on AsyncTask's worker thread, and AsyncTask hands this value to onPostExecute on
        // the main thread.
        return worker.perform();
    }

    @Override
    public void onPostExecute(Boolean b) {
        super.onPostExecute(b);
        if(b){
            callback.onSuccess();
        } else {
            callback.onFailure();
        }
    }
}
