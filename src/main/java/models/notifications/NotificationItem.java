package models.notifications;

import com.google.gson.annotations.SerializedName;

/**
 * One notification of NotificationResponse, shown by NotificationList's adapter (which reads its members).
 */
public class NotificationItem {

    @SerializedName("Title")
    public String title;

    @SerializedName("Description")
    public String description;

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }
}
