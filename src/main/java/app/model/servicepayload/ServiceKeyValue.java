/*
 * Holds one Amount, Value and Key entry of a service-list payload; there is no getter for amount,
 * so it is reachable only through the public field.
 */
package app.model.servicepayload;

import com.google.gson.annotations.SerializedName;

public class ServiceKeyValue {
    @SerializedName("Amount")
    public String amount;

    @SerializedName("Value")
    public String value;

    @SerializedName("Key")
    public String key;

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
}
