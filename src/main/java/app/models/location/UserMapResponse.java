/*
 * Maps a reply that has a single lowercase status name; unlike the other replies, its key is not
 * capitalised.
 */
package app.models.location;

import com.google.gson.annotations.SerializedName;

/**
 * Reply to sending the agent's location (getUserMap).
 */
public class UserMapResponse {

    @SerializedName("status")
    public String status;

    public String getStatus() {
        return status;
    }

    @Override
    public String toString() {
        return "ClassPojo [status = " + status + "]";
    }
}
