/*
 * Holds the lowercase "status" key of a JSON reply, which is null when absent; toString prints it
 * with the prefix ModelAddTicket.
 */
package app.model.ticket;

import com.google.gson.annotations.SerializedName;

public class AddTicketResponse {

    @SerializedName("status")
    public String status;

    public String getStatus() {
        return status;
    }

    @Override
    public String toString() {
        return
                "ModelAddTicket{" +
                        "status='" + status + '\'' +
                        '}';
    }
}
