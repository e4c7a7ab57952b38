/*
 * Request body whose setters fill id and token, which Gson writes out as "Id" and "tooken".
 */
package app.model.receipt;

import com.google.gson.annotations.SerializedName;

public class ReceiptAuth {

    @SerializedName("Id")
    public String id;
    @SerializedName("tooken")
    public String token;

    public void setId(String id) {
        this.id = id;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
