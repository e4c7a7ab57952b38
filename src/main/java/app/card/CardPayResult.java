/*
 * Result for one card payment, decoded by Gson; PayCardsResponse holds a list of these in its
 * CardCollection. Every value here, including NumberOfCount, arrives as a String.
 */
package app.card;

import com.google.gson.annotations.SerializedName;

public class CardPayResult {
    @SerializedName("Response")
    public String response;

    @SerializedName("ChargeCode")
    public String chargeCode;

    @SerializedName("NumberOfCount")
    public String numberOfCount;

    @SerializedName("Message")
    public String message;

    @SerializedName("CardSerial")
    public String cardSerial;

    @SerializedName("OperationNumber")
    public String operationNumber;

    @SerializedName("InvoiceId")
    public String invoiceId;

    public String getChargeCode() {
        return chargeCode;
    }

    public String getCardSerial() {
        return cardSerial;
    }

    public String getOperationNumber() {
        return operationNumber;
    }

    public String getInvoiceId() {
        return invoiceId;
    }

    public String getResponse() {
        return response;
    }

    public String getMessage() {
        return message;
    }

    public String getNumberOfCount() {
        return numberOfCount;
    }

    @Override
    public String toString() {
        // Writes all seven fields in declaration order; a null field prints as the word null,
        // because string concatenation converts null that way.
        return "ClassPojo [Response = " + response + ", ChargeCode = " + chargeCode + ", NumberOfCount = " + numberOfCount + ", Message = " + message + ", CardSerial = " + cardSerial + ", OperationNumber = " + operationNumber + ", InvoiceId = " + invoiceId + "]";
    }
}
