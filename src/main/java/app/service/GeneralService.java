/*
 * One service entry holding a ServiceName and a ServiceId, decoded by Gson into String fields;
 * GeneralServicesList carries a list of these.
 */
package app.service;

import com.google.gson.annotations.SerializedName;

public class GeneralService {
    @SerializedName("ServiceName")
    public String serviceName;

    @SerializedName("ServiceId")
    public String serviceId;

    public String getServiceId() {
        return serviceId;
    }

    public String getServiceName() {
        return serviceName;
    }

    @Override
    public String toString() {
        return "ClassPojo [ServiceName = " + serviceName + ", ServiceId = " + serviceId + "]";
    }
}
