/*
 * One Key and Value pair from a card list reply; both JSON keys are capitalized and match the Java
 * field names exactly.
 */
package app.card.list;

import com.google.gson.annotations.SerializedName;

public class KeyValue {

    @SerializedName("Value")
    public String Value;

    @SerializedName("Key")
    public String Key;

    public String getKey() {
        return Key;
    }

    public String getValue() {
        return Value;
    }

    @Override
    public String toString() {
        return "ClassPojo [Value = " + Value + ", Key = " + Key + "]";
    }
}
