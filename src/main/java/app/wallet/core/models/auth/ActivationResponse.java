package app.wallet.core.models.auth;

import com.google.gson.annotations.SerializedName;

/**
 * Reply to resending the activation code (reSendingActivation); account is the center id to keep.
 */
public class ActivationResponse {

    @SerializedName("status")
    public String status;

    @SerializedName("message")
    public String message;

    @SerializedName("Account")
    public String account;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public String getAccount() {
        return account;
    }

    @Override
    public String toString() {
        return "ClassPojo [status = " + status + ", message = " + message + ", Account = " + account + "]";
    }
}
