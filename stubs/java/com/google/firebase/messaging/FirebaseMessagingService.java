/*
 * Stand-in for com.google.firebase.messaging.FirebaseMessagingService (firebase-messaging). The
 * real service needs a Google services config and Google's servers, and firebase-messaging 20.x
 * brings the real firebase-iid and play-services-tasks that the stand-ins beside it replace, so
 * this is a plain Service: whoever delivers a push message (a test, the start command) calls
 * onMessageReceived. Only onMessageReceived, the member the app overrides.
 */
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
