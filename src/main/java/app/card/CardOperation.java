/*
 * Models one card operation reply that Gson fills from each field's annotated key and that callers
 * can also build or change through the setters. Only cardSerial, chargeCode, operationId and
 * totalAmount have getters, so message, response, numberOfCount, serviceCost and operationNumber
 * are written through setters and read from the public fields. It has no toString, so printing it
 * gives Object's default class-and-hash text.
 */
package app.card;

import com.google.gson.annotations.SerializedName;

public class CardOperation {

    @SerializedName("CardSerial")
    public String cardSerial;

    @SerializedName("ChargeCode")
    public String chargeCode;
    @SerializedName("OperationNumber")
    public String operationNumber;
    @SerializedName("Message")
    public String message;
    @SerializedName("Response")
    public String response;
    /**
     * Kept as a String, like every count and amount in this class, so callers parse it before
     * doing arithmetic.
     */
    @SerializedName("NumberOfCount")
    public String numberOfCount;
    @SerializedName("ServiceCost")
    public String serviceCost;
    @SerializedName("TotalAmount")
    public String totalAmount;
    /**
     * typeCard has neither getter nor setter, so it is reachable only through the public field.
     */
    @SerializedName("TypeCard")
    public String typeCard;
    @SerializedName("OperationID")
    public String operationId;

    public String getCardSerial() {
        return cardSerial;
    }

    public String getChargeCode() {
        return chargeCode;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setNumberOfCount(String numberOfCount) {
        this.numberOfCount = numberOfCount;
    }

    public void setOperationId(String operationId) {
        this.operationId = operationId;
    }

    public void setOperationNumber(String operationNumber) {
        this.operationNumber = operationNumber;
    }

    public void setResponse(String response) {
        this.response = response;
    }

    public void setServiceCost(String serviceCost) {
        this.serviceCost = serviceCost;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }

    public void setCardSerial(String cardSerial) {
        this.cardSerial = cardSerial;
    }

    public void setChargeCode(String chargeCode) {
        this.chargeCode = chargeCode;
    }

    public String getOperationId() {
        return operationId;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

}
