/*
 * Maps one ticket record from JSON into nine string fields, including CommentCount, ID and Date,
 * which stay text rather than numbers or dates. Key case varies: most keys are capitalized, but
 * "user" and "typeaval" are lowercase and must match exactly.
 */
package app.model.ticket;

import com.google.gson.annotations.SerializedName;

public class TicketsResponse {

    @SerializedName("Status")
    public String status;
    /**
     * Read from the "Des" key; no getter exposes it, so outside code reads the public field or
     * sees it in toString.
     */
    @SerializedName("Des")
    public String description;
    @SerializedName("Note")
    public String note;
    @SerializedName("Title")
    public String title;
    @SerializedName("CommentCount")
    public String commentCount;
    @SerializedName("ID")
    public String id;
    /**
     * Like description, this field has no getter, so it is reached only through the public field.
     */
    @SerializedName("user")
    public String user;
    @SerializedName("Date")
    public String date;
    @SerializedName("typeaval")
    public String typeAval;

    public String getCommentCount() {
        return commentCount;
    }

    public String getDate() {
        return date;
    }

    public String getId() {
        return id;
    }

    public String getNote() {
        return note;
    }

    public String getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }

    public String getTypeAval() {
        return typeAval;
    }

    /**
     * Labels follow the JSON keys, so a logged line can be compared directly with the raw reply.
     */
    @Override
    public String toString() {
        return "ResponseTickets{" +
                "Status='" + status + '\'' +
                ", Des='" + description + '\'' +
                ", Note='" + note + '\'' +
                ", Title='" + title + '\'' +
                ", CommentCount='" + commentCount + '\'' +
                ", ID='" + id + '\'' +
                ", user='" + user + '\'' +
                ", Date='" + date + '\'' +
                ", typeaval='" + typeAval + '\'' +
                '}';
    }
}
