/*
 * Holds one key/value pair read from "Key" and "Value", both strings, which the getters return
 * unchanged.
 */
package app.ticket.category;

import com.google.gson.annotations.SerializedName;

public class TicketCategoryEntry {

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
}
