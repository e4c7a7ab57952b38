package com.services.app.model.user.agent;

import com.google.gson.annotations.SerializedName;

/**
 * Reply to creating a sub-agent (createAgent); details is the server's explanation.
 */
public class CreateAgentResponse {

    @SerializedName("Response")
    public String status;

    @SerializedName("Message")
    public String details;

    public String getStatus() {
        return status;
    }

    public String getDetails() {
        return details;
    }

    @Override
    public String toString() {
        return "ClassPojo [Response = " + status + ", Message = " + details + "]";
    }
}
