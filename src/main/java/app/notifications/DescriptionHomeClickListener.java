/*
 * Click handler for the notification detail screen's home control; it starts MainHome in a new
 * task and clears the existing one, so the detail screen leaves the back stack.
 */
package app.notifications;

import android.content.Intent;
import android.view.View;

import com.drarevel.edfa3lywallet.Activities.MainHome;
import com.drarevel.edfa3lywallet.Activities.SystemServices.Notification.NotificationDescription;

public class DescriptionHomeClickListener implements View.OnClickListener {

    public final NotificationDescription description;

    public DescriptionHomeClickListener(NotificationDescription description) {
        this.description = description;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(description, MainHome.class);
        // The task is cleared, so MainHome starts afresh as its only screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        // No finish call is needed; clearing the task removes this screen.
        description.startActivity(intent);
    }
}
