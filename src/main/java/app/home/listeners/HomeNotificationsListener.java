/*
 * Opens NotificationList from Home with no Intent flags, so the list is pushed above Home and Back
 * returns to it, unlike the MainHome listeners, which add clearing flags.
 */
package app.home.listeners;

import android.content.Intent;
import android.view.View;

import com.drarevel.edfa3lywallet.Activities.Home;
import com.drarevel.edfa3lywallet.Activities.SystemServices.Notification.NotificationList;

public class HomeNotificationsListener implements View.OnClickListener {
    public final Home activity;

    public HomeNotificationsListener(Home activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, NotificationList.class);
        activity.startActivity(intent);
    }
}
