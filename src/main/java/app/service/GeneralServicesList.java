/*
 * Reply for the services list, where Response and Message describe the outcome and the JSON key
 * List fills serviceList with GeneralService entries.
 */
package app.service;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class GeneralServicesList {
    @SerializedName("Response")
    public String response;

    @SerializedName("Message")
    public String message;

    @SerializedName("List")
    public ArrayList<GeneralService> serviceList;

    public ArrayList<GeneralService> getServiceList() {
        return serviceList;
    }

    public String getResponse() {
        return response;
    }

    @Override
    public String toString() {
        // Labels the list as List, after its JSON key, and prints it through each GeneralService's
        // toString; a missing list prints as null.
        final StringBuilder sb = new StringBuilder("GeneralServicesList{");
        sb.append("Response='").append(response).append('\'');
        sb.append(", Message='").append(message).append('\'');
        sb.append(", List=").append(serviceList);
        sb.append('}');
        return sb.toString();
    }
}
