/*
 * Gson model of the reprint reply: a status string plus the operation's details, nested as a
 * ReportDetails object.
 */
package app.wallet.core.models.api.reprint.data;

import com.google.gson.annotations.SerializedName;

/**
 * Data of one past operation, for reprinting its receipt (reprintReport).
 */
public class ReprintResponse {

    @SerializedName("Response")
    public String status;

    /**
     * Null when the reply carries no Data object.
     */
    @SerializedName("Data")
    public ReportDetails data;

    public String getStatus() {
        return status;
    }

    public ReportDetails getData() {
        return data;
    }

    @Override
    public String toString() {
        return "ClassPojo [Response = " + status + ", Data = " + data + "]";
    }
}
