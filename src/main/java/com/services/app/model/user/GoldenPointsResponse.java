/*
 * Gson fills these public fields from the JSON keys status, message and points; the getters just
 * return them, and a field is null when its key is absent.
 */
package com.services.app.model.user;

import com.google.gson.annotations.SerializedName;

/**
 * The agent's golden points (getGoldenPoints).
 */
public class GoldenPointsResponse {

    @SerializedName("status")
    public String status;

    @SerializedName("message")
    public String message;

    /**
     * Points arrive as text, not as a number.
     */
    @SerializedName("points")
    public String points;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public String getPoints() {
        return points;
    }

    @Override
    public String toString() {
        return "ClassPojo [status = " + status + ", message = " + message + ", points = " + points + "]";
    }
}
