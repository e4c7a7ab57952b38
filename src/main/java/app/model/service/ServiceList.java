/*
 * Wraps the ServiceList JSON array as a list of ServiceAmount entries; the getter returns the list
 * itself, which is null if the key is absent.
 */
package app.model.service;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ServiceList {
    @SerializedName("ServiceList")
    public ArrayList<ServiceAmount> serviceList;

    public ArrayList<ServiceAmount> getServiceList() {
        return serviceList;
    }

    @Override
    public String toString() {
        return "ClassPojo [ServiceList = " + serviceList + "]";
    }
}
