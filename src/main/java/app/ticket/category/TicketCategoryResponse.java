/*
 * Maps a reply with Response and Message strings and a "TicketCategory" array decoded into
 * TicketCategoryEntry pairs; the list is null if the key is absent.
 */
package app.ticket.category;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TicketCategoryResponse {

    @SerializedName("Response")
    public String response;
    @SerializedName("Message")
    public String message;
    @SerializedName("TicketCategory")
    public List<TicketCategoryEntry> ticketCategory;

    public String getMessage() {
        return message;
    }

    public String getResponse() {
        return response;
    }

    public List<TicketCategoryEntry> getTicketCategory() {
        return ticketCategory;
    }
}
