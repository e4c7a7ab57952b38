/*
 * Gson model of one past operation's details, found nested as Data inside ReprintResponse. Every
 * value is a public field with a plain getter, and toString lists them under their JSON keys.
 */
package app.wallet.core.models.api.reprint.data;

import com.google.gson.annotations.SerializedName;

/**
 * One past operation, as printed again on a receipt.
 */
public class ReportDetails {

    /**
     * A primitive double, so a reply without Value reads as 0.0 rather than null.
     */
    @SerializedName("Value")
    public double value;

    @SerializedName("CustomerName")
    public String customerName;

    @SerializedName("Serial")
    public String serial;

    @SerializedName("CardCode")
    public String cardCode;

    @SerializedName("ServiceName")
    public String serviceName;

    /**
     * A primitive int, so a reply without ResponseCode reads as 0.
     */
    @SerializedName("ResponseCode")
    public int responseCode;

    @SerializedName("Telephone")
    public String telephone;

    /**
     * Kept as the server's text, and nothing here parses the date.
     */
    @SerializedName("DateTime")
    public String dateTime;

    /**
     * Stays a string and is not parsed to a number here.
     */
    @SerializedName("OperationId")
    public String operationId;

    @SerializedName("Description")
    public String description;

    public double getValue() {
        return value;
    }

    public String getCustomerName() {
        return customerName;
    }

    public String getSerial() {
        return serial;
    }

    public String getCardCode() {
        return cardCode;
    }

    public String getServiceName() {
        return serviceName;
    }

    public int getResponseCode() {
        return responseCode;
    }

    public String getTelephone() {
        return telephone;
    }

    public String getDateTime() {
        return dateTime;
    }

    public String getOperationId() {
        return operationId;
    }

    public String getDescription() {
        return description;
    }

    @Override
    public String toString() {
        return "ClassPojo [Value = " + value + ", CustomerName = " + customerName + ", Serial = " + serial + ", CardCode = " + cardCode + ", ServiceName = " + serviceName + ", ResponseCode = " + responseCode + ", Telephone = " + telephone + ", DateTime = " + dateTime + ", OperationId = " + operationId + ", Description = " + description + "]";
    }
}
