/*
 * Carries the reply to a bill payment as Gson decodes it, with each public field mapped to the
 * JSON key in its annotation; the key Paytype keeps its lowercase t, and Gson matches key case
 * exactly.
 */
package app.bill.payment;

import com.google.gson.annotations.SerializedName;

public class PayBillResponse {
    @SerializedName("Response")
    public String response;
    @SerializedName("Message")
    public String message;
    @SerializedName("InvoiceId")
    public String invoiceId;
    @SerializedName("Paytype")
    public String payType;
    @SerializedName("ChargeCode")
    public String chargeCode;
    @SerializedName("CardSerial")
    public String cardSerial;
    @SerializedName("OperationNumber")
    public String operationNumber;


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
    public String getPayType() {
        return payType;
    }

    @Override
    public String toString() {
        // Prints only Response, Message and InvoiceId, each in single quotes, so a null shows as
        // 'null' and the pay type, charge code, card serial and operation number never appear in
        // this text.
        final StringBuilder sb = new StringBuilder("** PayBill{");
        sb.append("Response='").append(response).append('\'');
        sb.append(", Message='").append(message).append('\'');
        sb.append(", InvoiceId='").append(invoiceId).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
