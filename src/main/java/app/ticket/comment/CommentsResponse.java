/*
 * Maps a reply whose "Comments" array Gson decodes into TicketComment objects; Response and
 * Message have no getters.
 */
package app.ticket.comment;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CommentsResponse {

    @SerializedName("Response")
    public String response;
    @SerializedName("Message")
    public String message;
    @SerializedName("Comments")
    public List<TicketComment> comments;

    public List<TicketComment> getComments() {
        return comments;
    }
}
