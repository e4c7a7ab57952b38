/*
 * Holds one bank entry decoded by Gson, with "BankName" filling bankName and "ID" filling the
 * numeric id.
 */
package app.bank;

import com.google.gson.annotations.SerializedName;

public class BankItem {

    @SerializedName("BankName")
    public String bankName;
    @SerializedName("ID")
    public int id;

    public String getBankName() {
        return bankName;
    }

    public int getId() {
        return id;
    }
}
