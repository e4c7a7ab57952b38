/*
 * Shows one notification's title and body, read from the Intent extras "titleNotification" and
 * "descNotification" that NotificationList puts there. The toolbar shows a fixed notifications
 * heading, and the back control is handled by DescriptionHomeClickListener.
 */
package com.drarevel.edfa3lywallet.Activities.SystemServices.Notification;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.notifications.DescriptionHomeClickListener;

import com.drarevel.edfa3lywallet.Activities.BaseActivity;
import com.drarevel.edfa3lywallet.R;

public class NotificationDescription extends BaseActivity {
    public TextView descriptionText ,titleText,toolbarTitle;
    public LinearLayout backLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_description);
        descriptionText = findViewById(R.id.descNotification);
        titleText = findViewById(R.id.titleNotification);
        toolbarTitle = findViewById(R.id.titleToolbar);
        backLayout = findViewById(R.id.back);

        toolbarTitle.setText(getResources().getString(R.string.notifications));

        // An absent extra yields null, and setText(null) leaves the view empty rather than
        // failing.
        String title = getIntent().getStringExtra("titleNotification");
        String desc = getIntent().getStringExtra("descNotification");

        titleText.setText(title);
        descriptionText.setText(desc);

        // The listener is given this activity so it can act on it when the back area is tapped.
        backLayout.setOnClickListener(new DescriptionHomeClickListener( NotificationDescription.this ));


    }

}
