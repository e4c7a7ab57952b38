/*
 * Holds one category's ID and name as Gson reads them from the Category array of a category-offers
 * reply; toString wraps both values in quotes.
 */
package app.model.offer.category;

import com.google.gson.annotations.SerializedName;

public class Category {
    @SerializedName("ID")
    public String categoryId;

    @SerializedName("Name")
    public String categoryName;

    public String getCategoryId() {
        return categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    @Override
    public String toString() {
        return "Category{" +
                "ID='" + categoryId + '\'' +
                ", Name='" + categoryName + '\'' +
                '}';
    }
}
