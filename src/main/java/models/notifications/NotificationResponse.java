/*
 * Gson model of the notifications answer: a status, a message and the list of NotificationItem
 * entries, each read through a plain getter.
 */
package models.notifications;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NotificationResponse {

    @SerializedName("Response")
    public String status;

    @SerializedName("Message")
    public String message;

    /**
     * Gson leaves this null when the JSON has no Data key, and getData then returns null.
     */
    @SerializedName("Data")
    public List<NotificationItem> data;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<NotificationItem> getData() {
        return data;
    }

    @Override
    public String toString() {
        return "ClassPojo [Response = " + status + ", Message = " + message + ", Data = " + data + "]";
    }
}
