/*
 * Reply wrapping a Response status, a Message and a list of AppInfo entries under
 * CommunicationData.
 */
package app.info;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CommunicationResponse {

    @SerializedName("Response")
    public String response;

    @SerializedName("Message")
    public String message;

    @SerializedName("CommunicationData")
    public ArrayList<AppInfo> communicationData;

    public String getResponse() {
        return response;
    }

    public String getMessage() {
        return message;
    }

    public ArrayList<AppInfo> getCommunicationData() {
        return communicationData;
    }

    @Override
    public String toString() {
        // The list part prints through ArrayList.toString, calling AppInfo.toString on each entry,
        // and prints null when CommunicationData was absent.
        return ""+"ClassPojo [Response = "+response+", Message = "+message+", CommunicationData = "+communicationData+"]";
    }


}
