/*
 * Background service that asks Firebase for the instance id token and hands it to SessionManager.
 * onHandleIntent only registers a completion listener; the token is read, logged and saved when
 * that task finishes. A refreshed extra set to true adds an extra save. Whenever the intent has
 * extras, the token-refreshed flag in SessionManager's preferences is reset to false.
 */
package com.drarevel.edfa3lywallet.Notification;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.InstanceIdResult;
import app.wallet.core.utils.SessionManager;

import com.google.firebase.iid.FirebaseInstanceId;

public class FCMRegistrationService extends IntentService {

    public SessionManager sessionManager;

    public FCMRegistrationService() {
        // This name is given to the IntentService worker thread.
        super("payment");
    }

    @Override
    public void onHandleIntent(final Intent intent) {

        sessionManager = new SessionManager(FCMRegistrationService.this);

        FirebaseInstanceId.getInstance().getInstanceId().addOnCompleteListener(
                new OnCompleteListener<InstanceIdResult>() {
                    @Override
                    public void onComplete(Task<InstanceIdResult> task) {
                        if (!task.isSuccessful()) {
                            Log.e("** err token", "getInstanceId failed", task.getException());

                        } else {
                            String token = task.getResult().getToken();
                            Log.d("** token ********** ", token + "");

                            // Without extras, neither the refreshed check nor the flag reset runs;
                            // a missing refreshed key reads as false.
                            if (intent.getExtras() != null) {
                                boolean tokenRefreshed = intent.getExtras().getBoolean("refreshed");
                                if (tokenRefreshed) {
                                    sessionManager.saveToken(token);
                                }
                                sessionManager.context.getSharedPreferences(sessionManager.prefsName, Context.MODE_PRIVATE)
                                        .edit().putBoolean(sessionManager.tokenRefreshedKey, false).apply();
                            }

                            // The saved flag is read, but the token is stored either way
                            sessionManager.context.getSharedPreferences(sessionManager.prefsName, Context.MODE_PRIVATE)
                                    .getBoolean(sessionManager.tokenSavedKey, false);
                            // This runs for every successful task, so the current token is saved
                            // even when no refreshed extra was passed.
                            sessionManager.saveToken(token);

                        }
                    }
                });
    }
}
