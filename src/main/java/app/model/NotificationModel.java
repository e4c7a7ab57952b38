package app.model;

import com.google.gson.annotations.SerializedName;

/**
 * The "message" entry of a pushed notification, parsed from its JSON by MyFCMService.
 */
public class NotificationModel {

    @SerializedName("title")
    public String title;

    @SerializedName("description")
    public String description;

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }
}
