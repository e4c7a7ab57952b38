/*
 * Handles each incoming Firebase message by parsing the JSON in the message data entry into a
 * NotificationModel. It stores the title and description with the user id in the local
 * Notification table, then posts a notification whose tap opens NotificationDescription with those
 * two values. The database write finishes and the database is closed before the notification is
 * built. A message whose JSON yields no model is dropped before either step.
 */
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

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;
import app.model.NotificationModel;
import app.database.DatabaseHelper;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.drarevel.edfa3lywallet.Activities.SystemServices.Notification.NotificationDescription;
import com.drarevel.edfa3lywallet.R;

public class MyFCMService extends FirebaseMessagingService {

    public Gson gson;
    public DatabaseHelper dbHelper;
    public String userId, message;

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);

        gson = new Gson();
        dbHelper = new DatabaseHelper(this);
        // The user id defaults to x when userinfo holds no userid, and that value is stored with
        // the row.
        userId = getSharedPreferences("userinfo", Context.MODE_PRIVATE).getString("userid", "x");

        message = remoteMessage.getData().get("message");

        // Gson returns null for null input, so a payload without a message entry stops here.
        NotificationModel notificationModel = gson.fromJson(message, NotificationModel.class);
        if (notificationModel == null) {
            return;
        }
        String title = notificationModel.getTitle();
        String description = notificationModel.getDescription();

        SQLiteDatabase writableDatabase = dbHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("userID", userId);
        values.put("notificationTitle", title);
        values.put("notificationDesc", description);
        // insert returns -1 on failure; either outcome is only logged, and the notification is
        // still posted.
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
        // Request code 0 with FLAG_UPDATE_CURRENT means every message reuses one PendingIntent,
        // whose extras are replaced by the latest title and description.
        final PendingIntent mPendingIntent = PendingIntent.getActivity(this, 0, mIntent,
                PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this, "Default");
        mBuilder.setSmallIcon(R.drawable.app_logo);
        mBuilder.setContentTitle(title);
        mBuilder.setAutoCancel(true);
        // The text line shows the app name, so the description reaches the user only on the opened
        // screen.
        mBuilder.setContentText(getResources().getString(R.string.app_name));
        mBuilder.setSound(defaultSoundUri);
        mBuilder.setContentIntent(mPendingIntent);

        NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Android O and later require a channel; creating the Default channel again with the same
        // id has no further effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel("Default", "Default channel", NotificationManager.IMPORTANCE_DEFAULT);
            mNotificationManager.createNotificationChannel(channel);
        }

        // The fixed id 0 makes each new notification replace the previous one.
        mNotificationManager.notify(0, mBuilder.build());
    }
}
