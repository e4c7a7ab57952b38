/*
 * Wraps the ServiceList JSON array as ServiceKeyValue entries: the same JSON shape as ServiceList,
 * but with entries that have no setters.
 */
package app.model.servicepayload;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ServiceListPayload {
    @SerializedName("ServiceList")
    public ArrayList<ServiceKeyValue> serviceList;

    public ArrayList<ServiceKeyValue> getServiceList() {
        return serviceList;
    }

    @Override
    public String toString() {
        return "ClassPojo [ServiceList = " + serviceList + "]";
    }
}
