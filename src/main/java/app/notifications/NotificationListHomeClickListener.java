package app.notifications;

import android.content.Intent;
import android.view.View;

import com.drarevel.edfa3lywallet.Activities.MainHome;
import com.drarevel.edfa3lywallet.Activities.SystemServices.Notification.NotificationList;

/**
 * Home button handler on the notification list; it opens MainHome.
 */
public class NotificationListHomeClickListener implements View.OnClickListener {

    public final NotificationList notificationList;

    public NotificationListHomeClickListener(NotificationList notificationList) {
        this.notificationList = notificationList;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(notificationList, MainHome.class);
        // CLEAR_TOP finishes screens above an existing MainHome rather than adding a second copy
        // to the stack.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        notificationList.startActivity(intent);
    }
}
