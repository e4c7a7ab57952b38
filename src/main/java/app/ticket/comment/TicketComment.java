/*
 * Holds one comment's text, author, time and ticket details. TicketId and Id are ints, so each
 * defaults to 0 when its key is missing.
 */
package app.ticket.comment;

import com.google.gson.annotations.SerializedName;

public class TicketComment {

    @SerializedName("Comment")
    public String comment;
    @SerializedName("UserName")
    public String userName;
    @SerializedName("TicketId")
    public int ticketId;
    @SerializedName("Title")
    public String title;
    @SerializedName("Id")
    public int id;
    /**
     * Declared as Object, so Gson keeps whatever JSON type arrives, such as a string, a Double for
     * numbers, or a map for a nested object.
     */
    @SerializedName("TicketType")
    public Object ticketType;
    @SerializedName("DateTime")
    public String dateTime;

    public String getComment() {
        return comment;
    }

    public String getDateTime() {
        return dateTime;
    }

    public String getUserName() {
        return userName;
    }
}
