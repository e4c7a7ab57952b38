package app.model.university;

import com.google.gson.annotations.SerializedName;

/**
 * One university of UniversityListResponse, shown by ServiceAdapter2 (which reads its members).
 * Its id is the service id the university inquiry and payment send.
 */
public class UniversityListItem {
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
}
