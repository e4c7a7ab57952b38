/*
 * Holds one product as Gson reads it from the Products array of a products reply: description,
 * price, image URL, code and name. The price stays a string, so any caller that needs a number
 * must parse it first.
 */
package app.model.product;

import com.google.gson.annotations.SerializedName;

public class Product {
    @SerializedName("Description")
    public String description;

    @SerializedName("Price")
    public String price;
    @SerializedName("ImgUrl")
    public String imgUrl;
    @SerializedName("Code")
    public String code;
    @SerializedName("Name")
    public String name;


    public String getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }

    /**
     * Fields print in the order they are declared, and a missing value prints as "null".
     */
    @Override
    public String toString() {
        return "ClassPojo [Description = " + description + ", Price = " + price + ", ImgUrl = " + imgUrl + ", Code = " + code + ", Name = " + name + "]";
    }
}
