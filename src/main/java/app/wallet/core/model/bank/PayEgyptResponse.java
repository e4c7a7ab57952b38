/*
 * Gson model of a fee reply: status and message as strings, plus commission and service cost as
 * boxed doubles, all read through plain getters.
 */
package app.wallet.core.model.bank;

import com.google.gson.annotations.SerializedName;

/**
 * Fees of a service for an amount (getServiceCost). The fees are JSON numbers.
 */
public class PayEgyptResponse {

    @SerializedName("status")
    public String status;

    @SerializedName("message")
    public String message;

    /**
     * Boxed, so a reply without this key leaves it null, and unboxing it then throws.
     */
    @SerializedName("Commission")
    public Double commission;

    @SerializedName("ServiceCost")
    public Double serviceFee;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public Double getCommission() {
        return commission;
    }

    public Double getServiceFee() {
        return serviceFee;
    }

    @Override
    public String toString() {
        // The labels use the JSON keys rather than the field names.
        return "ClassPojo [status = " + status + ", message = " + message + ", Commission = " + commission + ", ServiceCost = " + serviceFee + "]";
    }
}
