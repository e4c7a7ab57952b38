/*
 * Gson model of a tuition payment reply: result and message strings plus the receipt number, each
 * read through a plain getter.
 */
package app.wallet.core.model.tuition;

import com.google.gson.annotations.SerializedName;

/**
 * Reply to a tuition payment (payMinistryOfEducation, payPreparatoryExamFees).
 */
public class TuitionResponse {

    @SerializedName("Response")
    public String result;

    @SerializedName("Message")
    public String message;

    /**
     * Kept as text exactly as the server sends it.
     */
    @SerializedName("ReceiptNumber")
    public String receiptNumber;

    public String getResult() {
        return result;
    }

    public String getMessage() {
        return message;
    }

    public String getReceiptNumber() {
        return receiptNumber;
    }

    @Override
    public String toString() {
        // The labels use the JSON keys, not the field names.
        return "ClassPojo [Response = " + result + ", Message = " + message + ", ReceiptNumber = " + receiptNumber + "]";
    }
}
