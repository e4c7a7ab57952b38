/*
 * Gson fills response, message and the packages list from the reply's Response, Message and
 * Packages names, and each package becomes a SpeedItem. Without a Packages entry the list stays
 * null rather than empty.
 */
package app.model.speed;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Speed packages of a line provider (getServicePackages).
 */
public class ServicePackagesResponse {

    @SerializedName("Response")
    public String response;

    @SerializedName("Message")
    public String message;

    @SerializedName("Packages")
    public ArrayList<SpeedItem> packages;

    public String getResponse() {
        return response;
    }

    public String getMessage() {
        return message;
    }

    public ArrayList<SpeedItem> getPackages() {
        return packages;
    }

    @Override
    public String toString() {
        return "ClassPojo [Response = " + response + ", Message = " + message + ", Packages = " + packages + "]";
    }
}
