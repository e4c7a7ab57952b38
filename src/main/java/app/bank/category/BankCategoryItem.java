/*
 * Holds one category entry, with name taken from "name" and the numeric id from "ID"; Gson leaves
 * id at 0 when its key is missing.
 */
package app.bank.category;

import com.google.gson.annotations.SerializedName;

public class BankCategoryItem {

    @SerializedName("name")
    public String name;
    @SerializedName("ID")
    public int id;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /**
     * Output uses the prefix TicketCategoryItem and quotes even the numeric id, for example iD =
     * '7'.
     */
    @Override
    public String toString() {
        return
                "TicketCategoryItem{" +
                        "name = '" + name + '\'' +
                        ",iD = '" + id + '\'' +
                        "}";
    }
}
