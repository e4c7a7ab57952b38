/*
 * Top-level reply to a card payment, with single-card fields such as ChargeCode and CardSerial at
 * the top level and a nested CardPayResult for each entry in CardCollection. The success and
 * failure counters are Strings, so summing or comparing them needs parsing first, and Gson leaves
 * them null when their keys are absent.
 */
package app.card;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class PayCardsResponse {
    @SerializedName("Response")
    public String response;

    @SerializedName("ChargeCode")
    public String chargeCode;

    @SerializedName("CardSerial")
    public String cardSerial;

    @SerializedName("InvoiceId")
    public String invoiceId;

    @SerializedName("Message")
    public String message;

    @SerializedName("OperationNumber")
    public String operationNumber;

    @SerializedName("CardCollection")
    public ArrayList<CardPayResult> cardCollection;

    /**
     * The JSON key spells UnSuccessful with a capital S while the Java field does not; Gson
     * matches on the annotation, so the field can be renamed freely but the key text must stay
     * exact.
     */
    @SerializedName("NumberOfUnSuccessfulOperations")
    public String numberOfUnsuccessfulOperations;

    @SerializedName("NumberOfSuccessfulOperations")
    public String numberOfSuccessfulOperations;

    public String getChargeCode() {
        return chargeCode;
    }

    public String getCardSerial() {
        return cardSerial;
    }

    /**
     * Returns the live list, or null when the CardCollection key was missing.
     */
    public ArrayList<CardPayResult> getCardCollection() {
        return cardCollection;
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

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("PayCards{");
        sb.append("Response='").append(response).append('\'');
        sb.append(", ChargeCode='").append(chargeCode).append('\'');
        sb.append(", CardSerial='").append(cardSerial).append('\'');
        sb.append(", InvoiceId='").append(invoiceId).append('\'');
        sb.append(", Message='").append(message).append('\'');
        sb.append(", OperationNumber='").append(operationNumber).append('\'');
        sb.append(", CardCollection=").append(cardCollection);
        sb.append(", NumberOfUnSuccessfulOperations='").append(numberOfUnsuccessfulOperations).append('\'');
        sb.append(", NumberOfSuccessfulOperations='").append(numberOfSuccessfulOperations).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
