/*
 * Gson model of a favourites change reply that carries just a status and a message, read through
 * plain getters. toString labels them with their JSON keys.
 */
package app.wallet.core.models.favorites.responses;

import com.google.gson.annotations.SerializedName;

/**
 * Reply to adding or removing a favourite (addFavorite, deleteFavorite).
 */
public class InquiryResponse {

    @SerializedName("status")
    public String status;

    @SerializedName("message")
    public String message;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "ClassPojo [status = " + status + ", message = " + message + "]";
    }
}
