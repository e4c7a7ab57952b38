/*
 * Models a category-offers reply: Gson maps the Response and Message strings and the Category
 * array onto a list of Category objects.
 */
package app.model.offer.category;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CategoryOffers {
    @SerializedName("Response")
    public String response;
    @SerializedName("Message")
    public String message;
    @SerializedName("Category")
    public List<Category> categories;

    public List<Category> getCategories() {
        return categories;
    }

    public String getResponse() {
        return response;
    }

    @Override
    public String toString() {
        // Each nested element prints through Category.toString, and the list is printed under the
        // label categoryList.
        return "CategoryOffersModel{" +
                "Response='" + response + '\'' +
                ", Message='" + message + '\'' +
                ", categoryList=" + categories +
                '}';
    }
}
