/*
 * Holds a package's Id, Name and Price as Gson reads them. The price stays a string, so any sum or
 * comparison must parse it first, and a missing name leaves its field null.
 */
package app.model.speed;

import com.google.gson.annotations.SerializedName;

/**
 * One speed package of ServicePackagesResponse, shown by SpeedAdapter.
 */
public class SpeedItem {

    @SerializedName("Id")
    public String id;

    @SerializedName("Name")
    public String name;

    @SerializedName("Price")
    public String price;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }

    @Override
    public String toString() {
        return "ClassPojo [Id = " + id + ", Name = " + name + ", Price = " + price + "]";
    }
}
