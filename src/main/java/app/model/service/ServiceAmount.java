/*
 * Holds one Key, Value and Amount entry of a service list. It has setters, so code can fill in or
 * change an entry after Gson has built it.
 */
package app.model.service;

import com.google.gson.annotations.SerializedName;

public class ServiceAmount {
    @SerializedName("Amount")
    public String amount;

    @SerializedName("Value")
    public String value;

    @SerializedName("Key")
    public String key;

    public String getAmount() {
        return amount;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    @Override
    public String toString() {
        return "ClassPojo [Amount = " + amount + ", Value = " + value + ", Key = " + key + "]";
    }
    /**
     * Each setter stores the string as given, with no check; passing null clears the field.
     */
    public void setAmount(String amount) {
        this.amount = amount;
    }
    public void setKey(String key) {
        this.key = key;
    }
    public void setValue(String value) {
        this.value = value;
    }
}
