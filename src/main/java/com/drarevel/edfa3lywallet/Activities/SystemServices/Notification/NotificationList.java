/*
 * Loads the signed-in user's notifications and lists them. onCreate reads the user id and token
 * from the "userinfo" preferences. If the device is online, it shows a progress layout and
 * enqueues the notifications request, handing this activity to NotificationListCallback.
 * showNotifications binds a given list to the RecyclerView and reveals the card. A tapped item
 * comes back through openNotificationDescription, which opens NotificationDescription with that
 * item's title and body.
 */
package com.drarevel.edfa3lywallet.Activities.SystemServices.Notification;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.NotificationAdapter;
import app.util.NetworkUtils;
import models.notifications.NotificationItem;
import app.network.RetrofitClient;
import app.notifications.NotificationListCallback;
import app.notifications.NotificationListHomeClickListener;

import com.drarevel.edfa3lywallet.Activities.BaseActivity;
import com.drarevel.edfa3lywallet.R;

import java.util.List;

/**
 * Implements the adapter's click interface because the adapter is built with this activity as its
 * listener, so taps are reported back here.
 */
public class NotificationList extends BaseActivity implements NotificationAdapter.ItemClickListener {
    public TextView toolbarTitle;
    public LinearLayout backLayout;
    public RecyclerView notificationRecycler;
    public RelativeLayout emptyLayout ,progressLayout;
    public CardView notificationCard;
    public String userId , userToken;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_list);
        toolbarTitle = findViewById(R.id.titleToolbar);
        backLayout = findViewById(R.id.back);
        notificationRecycler = findViewById(R.id.recycleNotification);
        emptyLayout = findViewById(R.id.layNoNotify);
        notificationCard = findViewById(R.id.cardnotfy);
        progressLayout = findViewById(R.id.layProgressNotify);

        toolbarTitle.setText(getResources().getString(R.string.notifications));
        // Missing entries fall back to "x" for the id and "" for the token, and the request is
        // still sent with those values.
        userId = getSharedPreferences("userinfo", Context.MODE_PRIVATE).getString("userid", "x");
        userToken = getSharedPreferences("userinfo", Context.MODE_PRIVATE).getString("usertoken", "");

        if (NetworkUtils.getInstance(getApplicationContext()).isConnected()) {

            // The progress layout is shown only on the online path; when offline, the only
            // feedback is the toast.
            progressLayout.setVisibility(View.VISIBLE);
            RetrofitClient.getInstance()
                    .createService().getNotifications(userId, userToken)
                    .enqueue(new NotificationListCallback( NotificationList.this ));
        } else {
            // tell the user that there is no internet connection
            Toast.makeText( NotificationList.this, getResources().getText(R.string.notConnect_internet), Toast.LENGTH_SHORT).show();
        }



        backLayout.setOnClickListener(new NotificationListHomeClickListener( NotificationList.this ));
    }
    /**
     * Each call builds a fresh adapter and layout manager. An empty list still makes the card
     * visible, with no rows in it.
     */
    public final void showNotifications(List<NotificationItem> allNotifications ){

        NotificationAdapter adapter = new NotificationAdapter(allNotifications, NotificationList.this);
        notificationRecycler.setLayoutManager(new LinearLayoutManager( NotificationList.this , RecyclerView.VERTICAL, false));
        notificationRecycler.setAdapter(adapter);
        notificationCard.setVisibility(View.VISIBLE);
    }


    @Override
    public void openNotificationDescription( String title, String desc) {
        Intent intent = new Intent( NotificationList.this , NotificationDescription.class);
        // These keys must match the getStringExtra keys in NotificationDescription, or the detail
        // screen shows empty text.
        intent.putExtra("titleNotification",title);
        intent.putExtra("descNotification",desc);
        // If a NotificationDescription is already in the task, CLEAR_TOP closes the activities
        // above it instead of stacking another copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }


}
