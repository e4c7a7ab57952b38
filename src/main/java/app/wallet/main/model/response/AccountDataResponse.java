/*
 * Gson model of the account data reply: a message string and the balance as a string.
 */
package app.wallet.main.model.response;

import com.google.gson.annotations.SerializedName;

/**
 * Account data reply (getAccountData): the agent's balance.
 */
public class AccountDataResponse {

    @SerializedName("message")
    public String message;

    /**
     * Kept as text as sent; it is null when the key is absent from the JSON.
     */
    @SerializedName("balance")
    public String balance;

    public String getMessage() {
        return message;
    }

    public String getBalance() {
        return balance;
    }

    @Override
    public String toString() {
        // Used only for display or logging; it prints both fields, including nulls.
        return "ClassPojo [message = " + message + ", balance = " + balance + "]";
    }
}
