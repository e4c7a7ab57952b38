/*
 * Stand-in for com.google.android.gms.tasks.OnSuccessListener (play-services-tasks), see Task
 * here. Only onSuccess, the member the app implements.
 */
package com.google.android.gms.tasks;

public interface OnSuccessListener<TResult> {

    void onSuccess(TResult result);
}
