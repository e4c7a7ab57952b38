/*
 * Gson model of the privilege reply: the status and message strings sit beside the list of
 * PrivilegeItem entries, and toString prints all three.
 */
package app.client.core.models.remote.privileges;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * The agent's privileges (createApplicationPrivilege).
 */
public class ApplicationPrivilegeResponse {

    @SerializedName("Response")
    public String response;

    @SerializedName("Message")
    public String message;

    /**
     * Stays null when the reply has no Data key, because Gson leaves absent fields unset.
     */
    @SerializedName("Data")
    public ArrayList<PrivilegeItem> data;

    public String getResponse() {
        return response;
    }

    public String getMessage() {
        return message;
    }

    public ArrayList<PrivilegeItem> getData() {
        return data;
    }

    @Override
    public String toString() {
        return "ClassPojo [Response = " + response + ", Message = " + message + ", Data = " + data + "]";
    }
}
