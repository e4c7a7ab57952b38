/*
 * Reply that Gson fills with a Response status, a Type string and a CardList of KeyValue pairs.
 */
package app.card.list;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CardListResponse {

    @SerializedName("Response")
    public String response;

    @SerializedName("Type")
    public String type;

    @SerializedName("CardList")
    public ArrayList<KeyValue> cardList;

    /**
     * Returns the stored list, not a copy, and null when CardList was absent from the JSON.
     */
    public ArrayList<KeyValue> getCardList() {
        return cardList;
    }

    public String getResponse() {
        return response;
    }

    public String getType() {
        return type;
    }

    @Override
    public String toString() {
        return "ClassPojo [Response = " + response + ", Type = " + type + ", CardList = " + cardList + "]";
    }
}
