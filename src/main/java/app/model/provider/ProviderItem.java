/*
 * Holds the Id and Name strings that Gson reads for one provider. The id is kept as text, not as a
 * number, and either field stays null if the JSON lacks it.
 */
package app.model.provider;

import com.google.gson.annotations.SerializedName;

/**
 * One line provider of ProvidersResponse, shown by ProvidersAdapter.
 */
public class ProviderItem {

    @SerializedName("Id")
    public String id;

    @SerializedName("Name")
    public String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return "ClassPojo [Id = " + id + ", Name = " + name + "]";
    }
}
