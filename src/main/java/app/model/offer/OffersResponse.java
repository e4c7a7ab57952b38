/*
 * Models the JSON reply to an offers request: Gson fills the Response status string, the Message,
 * the agent credentials under Obj and the list of offers.
 */
package app.model.offer;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class OffersResponse {
    @SerializedName("Response")
    public String response;

    @SerializedName("Message")
    public String message;
    @SerializedName("Obj")
    public AgentCredentials obj;
    @SerializedName("Offers")
    public ArrayList<OfferDetails2> offers;


    public String getMessage() {
        return message;
    }

    /**
     * Returns the field itself, not a copy; it is null when the JSON has no Offers key.
     */
    public ArrayList<OfferDetails2> getOffers() {
        return offers;
    }

    public String getResponse() {
        return response;
    }

    @Override
    public String toString() {
        return "ClassPojo [Response = " + response + ", Message = " + message + ", obj = " + obj + ", Offers = " + offers + "]";
    }
}
