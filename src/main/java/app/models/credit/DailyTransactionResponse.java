/*
 * Gson maps Response to status, Message to error, and Data to a single DailyCreditData object
 * rather than a list.
 */
package app.models.credit;

import com.google.gson.annotations.SerializedName;

/**
 * Credit movements of a period (getDailyTransactions).
 */
public class DailyTransactionResponse {

    @SerializedName("Response")
    public String status;

    /**
     * The reply's Message text lands in the field named error, whatever the status says.
     */
    @SerializedName("Message")
    public String error;

    @SerializedName("Data")
    public DailyCreditData data;

    public String getStatus() {
        return status;
    }

    public String getError() {
        return error;
    }

    public DailyCreditData getData() {
        return data;
    }

    @Override
    public String toString() {
        return "ClassPojo [Response = " + status + ", Message = " + error + ", Data = " + data + "]";
    }
}
