/*
 * Holds one receipt entry decoded by Gson. Every field is a string, including "Value" and
 * "OrderNo", so numeric-looking values arrive as text and must be parsed before any arithmetic.
 */
package app.model.receipt;

import com.google.gson.annotations.SerializedName;

public class ReceiptItem {

    @SerializedName("Name")
    public String name;
    @SerializedName("AgentId")
    public String agentId;
    @SerializedName("OrderNo")
    public String orderNo;
    @SerializedName("Value")
    public String value;
    /**
     * Raw "Photo" string exactly as sent; this class does no decoding or handling of its content.
     */
    @SerializedName("Photo")
    public String photo;
    /**
     * Status is free text, and nothing here checks it against a fixed set of values.
     */
    @SerializedName("Status")
    public String status;

    public String getAgentId() {
        return agentId;
    }

    public String getName() {
        return name;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getPhoto() {
        return photo;
    }

    public String getStatus() {
        return status;
    }

    public String getValue() {
        return value;
    }

    /**
     * Prints all six fields with the prefix ModelReceipts; a missing key shows as, for example,
     * Value='null'.
     */
    @Override
    public String toString() {
        return
                "ModelReceipts{" +
                        "Name='" + name + '\'' +
                        ", AgentId='" + agentId + '\'' +
                        ", OrderNo='" + orderNo + '\'' +
                        ", Value='" + value + '\'' +
                        ", Photo='" + photo + '\'' +
                        ", Status='" + status + '\'' +
                        '}';
    }
}
