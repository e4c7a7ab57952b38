/*
 * Gson model of the activation-code check reply: status and message, plus the account's center id,
 * user name and phone, each a public field with a plain getter.
 */
package app.wallet.core.models.auth;

import com.google.gson.annotations.SerializedName;

/**
 * Reply to the activation code check (confirmLogin).
 */
public class LoginConfirmationResponse {

    /**
     * Kept as the raw server string, and no status values are checked here.
     */
    @SerializedName("status")
    public String status;

    @SerializedName("message")
    public String message;

    @SerializedName("CenterId")
    public String centerId;

    @SerializedName("UserName")
    public String userName;

    @SerializedName("Phone")
    public String phone;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public String getCenterId() {
        return centerId;
    }

    public String getUserName() {
        return userName;
    }

    public String getPhone() {
        return phone;
    }

    @Override
    public String toString() {
        // The labels use the JSON keys, not the field names.
        return "ClassPojo [status = " + status + ", message = " + message + ", CenterId = " + centerId + ", UserName = " + userName + ", Phone = " + phone + "]";
    }
}
