/*
 * Holds only the "status" string of a reply, which is null when absent.
 */
package app.user;

import com.google.gson.annotations.SerializedName;

public class UserStatusResponse {

    @SerializedName("status")
    public String status;

    public String getStatus() {
        return status;
    }
}
