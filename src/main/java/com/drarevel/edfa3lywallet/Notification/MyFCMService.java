package com.drarevel.edfa3lywallet.Notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import b.e.a_2;
import b.h.e.h_2;

import c.c.b.p.p;
import c.c.c.j;
import app.model.NotificationModel;
import app.database.DatabaseHelper;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.drarevel.edfa3lywallet.Activities.SystemServices.Notification.NotificationDescription;
import com.drarevel.edfa3lywallet.R;

/**
 * Each incoming message becomes a row in the Notification table and a system notification that
 * opens NotificationDescription.
 */
public class MyFCMService extends FirebaseMessagingService {

    public j gson;
    public DatabaseHelper dbHelper;
    public String userId, message;

    @Override
    public void a(p remoteMessage) {
        super.a(remoteMessage);

        gson = new j();
        dbHelper = new DatabaseHelper(this);
        // The user id falls back to "x" when none is stored, and the row is still inserted under
        // it.
        userId = getSharedPreferences("userinfo", Context.MODE_PRIVATE).getString("userid", "x");

        // Build the data map from the message extras on first access
        if (remoteMessage.c_4 == null) {
            Bundle extras = remoteMessage.b;
            a_2<String, String> data = new a_2<>();
            for (String key : extras.keySet()) {
                Object value = extras.get(key);
                if (value instanceof String) {
                    String orig = (String) value;
                    // Only String extras are kept. Keys starting with "google." or "gcm.", and the
                    // keys from, message_type and collapse_key, are dropped. For example, extras
                    // {from, message, gcm.n.e} give the map {message}.
                    if (!key.startsWith("google.")
                            && !key.startsWith("gcm.")
                            && !key.equals("from")
                            && !key.equals("message_type")
                            && !key.equals("collapse_key")) {

                        data.put(key, orig);
                    }
                }
            }
            // The map is stored on the message, so later reads reuse it instead of rebuilding it.
            remoteMessage.c_4 = data;
        }

        // Title and description both come from the "message" entry parsed into NotificationModel.
        message = remoteMessage.c_4.get("message");

        NotificationModel notificationModel = gson.a(message, NotificationModel.class);
        String title = notificationModel.getTitle();
        String description = notificationModel.getDescription();

        SQLiteDatabase writableDatabase = dbHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("userID", userId);
        values.put("notificationTitle", title);
        values.put("notificationDesc", description);
        // insert returns -1 on failure. Both outcomes are only logged, and the notification is
        // shown either way.
        long saved = writableDatabase.insert("Notification", null, values);
        writableDatabase.close();
        if (saved == -1) {
            Log.e("** insert", "failed");
        } else {
            Log.e("** insert", "done");
        }

        final Intent mIntent = new Intent(this, NotificationDescription.class);
        mIntent.putExtra("titleNotification", title);
        mIntent.putExtra("descNotification", description);
        mIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        final PendingIntent mPendingIntent = PendingIntent.getActivity(this, 0, mIntent,
                PendingIntent.FLAG_ONE_SHOT);

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        h_2 mBuilder = new h_2(this, "Default");
        mBuilder.O.icon = R.drawable.app_logo;
        mBuilder.a(title);
        mBuilder.a(true);
        mBuilder.b(getResources().getString(R.string.app_name));
        mBuilder.a(defaultSoundUri);
        mBuilder.f = mPendingIntent;

        NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification channels exist only from API 26. The channel id must match the "Default"
        // given to the builder, and creating an existing channel again changes nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel("Default", "Default channel", NotificationManager.IMPORTANCE_DEFAULT);
            mNotificationManager.createNotificationChannel(channel);
        }

        // With the fixed id 0, each new message replaces the notification still on screen.
        mNotificationManager.notify(0, mBuilder.a());
    }
}
