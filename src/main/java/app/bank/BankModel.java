/*
 * Request body filled through its setters and written out by Gson, sending token, id and
 * categoryId under the keys "tooken", "Id" and "categryid".
 */
package app.bank;

import com.google.gson.annotations.SerializedName;

public class BankModel {

    @SerializedName("tooken")
    public String token;
    @SerializedName("Id")
    public String id;
    @SerializedName("categryid")
    public String categoryId;

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * Debug text that quotes each value and shows null for any field never set, under the prefix
     * ModelBanks.
     */
    @Override
    public String toString() {
        return
                "ModelBanks{" +
                        "tooken='" + token + '\'' +
                        ", id='" + id + '\'' +
                        ", categryid='" + categoryId + '\'' +
                        '}';
    }
}
