/*
 * Stand-in for Firebase instance id (com.google.firebase:firebase-iid). The real library needs a
 * Google services config and Google's servers (FirebaseInstanceId.getInstance() throws "Default
 * FirebaseApp is not initialized" here), so this gives a push token made on this machine instead.
 * Only the members the app calls: getInstance() and getInstanceId().
 */
package com.google.firebase.iid;

import com.google.android.gms.tasks.Task;

import java.util.UUID;

public class FirebaseInstanceId {

    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

    // one token for the life of the process, like an installation's token
    private final String token = "local-" + UUID.randomUUID();

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    // already complete: the listener added to it runs at once
    public Task<InstanceIdResult> getInstanceId() {
        return new Task<InstanceIdResult>(() -> token, null);
    }
}
