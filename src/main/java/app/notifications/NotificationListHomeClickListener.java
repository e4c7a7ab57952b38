/*
 * Click handler for the notification list's home control; it launches MainHome in a fresh task and
 * clears the current one, so Back cannot reach the list again.
 */
package app.notifications;

import android.content.Intent;
import android.view.View;

import com.drarevel.edfa3lywallet.Activities.MainHome;
import com.drarevel.edfa3lywallet.Activities.SystemServices.Notification.NotificationList;

public class NotificationListHomeClickListener implements View.OnClickListener {

    public final NotificationList notificationList;

    public NotificationListHomeClickListener(NotificationList notificationList) {
        this.notificationList = notificationList;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(notificationList, MainHome.class);
        // The task is cleared, so MainHome starts afresh as its only screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        // The list screen is not finished explicitly; clearing the task removes it.
        notificationList.startActivity(intent);
    }
}
