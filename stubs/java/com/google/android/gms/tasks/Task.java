/*
 * Stand-in for com.google.android.gms.tasks.Task (play-services-tasks), used by the
 * FirebaseInstanceId and FusedLocationProviderClient stand-ins: a task that is already complete,
 * with a result or an exception.
 * Only the members the app calls.
 */
package com.google.android.gms.tasks;

public class Task<TResult> {

    private final TResult result;
    private final Exception exception;

    public Task(TResult result, Exception exception) {
        this.result = result;
        this.exception = exception;
    }

    public boolean isSuccessful() {
        return exception == null;
    }

    public TResult getResult() {
        return result;
    }

    public Exception getException() {
        return exception;
    }

    // the task is complete, so the listener runs at once on the calling thread
    public Task<TResult> addOnCompleteListener(OnCompleteListener<TResult> listener) {
        listener.onComplete(this);
        return this;
    }

    // the task is complete, so a successful task hands its result to the listener at once
    public Task<TResult> addOnSuccessListener(android.app.Activity activity,
                                              OnSuccessListener<? super TResult> listener) {
        if (isSuccessful()) {
            listener.onSuccess(result);
        }
        return this;
    }
}
