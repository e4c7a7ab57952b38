package com.drarevel.edfa3lywallet.Notification;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import c.c.a.b.k.c_2;
import c.c.a.b.k.h_2;
import c.c.b.l.w;
import c.c.b.l.x;
import app.wallet.core.utils.SessionManager;

import com.google.firebase.iid.FirebaseInstanceId;

/**
 * Takes the token from the FirebaseInstanceId task and stores it through SessionManager.
 */
public class FCMRegistrationService extends IntentService {

    public SessionManager sessionManager;

    public FCMRegistrationService() {
        // IntentService uses this name for its worker thread.
        super("payment");
    }

    @Override
    public void onHandleIntent(final Intent intent) {

        sessionManager = new SessionManager(FCMRegistrationService.this);

        FirebaseInstanceId.o().f().a(
                new c_2<w>() {
                    @Override
                    public void a(h_2<w> task) {
                        // On failure the error is only logged and no token is saved.
                        if (!task.d()) {
                            Log.e("** err token", "getInstanceId failed", task.a());

                        } else {
                            String token = ((x) task.b()).b;
                            Log.d("** token ********** ", token + "");

                            // A true "refreshed" extra saves the token here. Whenever extras
                            // exist, the tokenRefreshedKey flag is reset to false.
                            if (intent.getExtras() != null) {
                                boolean tokenRefreshed = intent.getExtras().getBoolean("refreshed");
                                if (tokenRefreshed) {
                                    sessionManager.saveToken(token);
                                }
                                sessionManager.context.getSharedPreferences(sessionManager.prefName, Context.MODE_PRIVATE)
                                        .edit().putBoolean(sessionManager.tokenRefreshedKey, false).apply();
                            }

                            // The saved flag is read, but the token is stored either way
                            sessionManager.context.getSharedPreferences(sessionManager.prefName, Context.MODE_PRIVATE)
                                    .getBoolean(sessionManager.tokenSavedKey, false);
                            sessionManager.saveToken(token);

                        }
                    }
                });
    }
}
