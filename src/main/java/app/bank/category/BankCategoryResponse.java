/*
 * Wraps a category-list reply: the Response and Message strings plus a "TicketCategory" array,
 * which Gson turns into BankCategoryItem objects.
 */
package app.bank.category;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BankCategoryResponse {

    @SerializedName("Response")
    public String response;
    @SerializedName("Message")
    public String message;
    /**
     * Stays null, not empty, when the reply lacks the array, so callers that iterate
     * getTicketCategory must check for null.
     */
    @SerializedName("TicketCategory")
    public List<BankCategoryItem> ticketCategory;

    public String getMessage() {
        return message;
    }

    public String getResponse() {
        return response;
    }

    public List<BankCategoryItem> getTicketCategory() {
        return ticketCategory;
    }

    /**
     * The list's own toString renders each BankCategoryItem through that class's toString, and the
     * whole list appears inside quotes.
     */
    @Override
    public String toString() {
        return
                "ModelCategory{" +
                        "response = '" + response + '\'' +
                        ",message = '" + message + '\'' +
                        ",ticketCategory = '" + ticketCategory + '\'' +
                        "}";
    }
}
