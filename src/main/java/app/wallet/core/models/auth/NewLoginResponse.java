package app.wallet.core.models.auth;

import com.google.gson.annotations.SerializedName;

/**
 * Login reply (loginNew). An account that is not activated yet goes on to SendCode.
 */
public class NewLoginResponse {

    @SerializedName("status")
    public String status;

    @SerializedName("message")
    public String message;

    @SerializedName("IsActivated")
    public boolean activated;

    @SerializedName("CenterId")
    public String centerId;

    @SerializedName("Phone")
    public String phone;

    @SerializedName("UserName")
    public String userName;

    // Sent instead of UserName for an account that is not activated yet.
    @SerializedName("AccountName")
    public String accountName;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public boolean isActivated() {
        return activated;
    }

    public String getCenterId() {
        return centerId;
    }

    public String getPhone() {
        return phone;
    }

    public String getUserName() {
        return userName;
    }

    public String getAccountName() {
        return accountName;
    }

    @Override
    public String toString() {
        return "ClassPojo [status = " + status + ", message = " + message + ", IsActivated = " + activated + ", CenterId = " + centerId + ", Phone = " + phone + ", UserName = " + userName + "]";
    }
}
