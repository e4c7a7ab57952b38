/*
 * One package option, decoded by Gson from the keys value and Name; value is lowercase while Name
 * is capitalized, and because Gson matches keys by exact case, JSON using the other casing leaves
 * that field null.
 */
package app.bundle;

import com.google.gson.annotations.SerializedName;

public class PackageInfo {

    @SerializedName("value")
    public String value;

    @SerializedName("Name")
    public String name;

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("Package{");
        sb.append("value='").append(value).append('\'');
        sb.append(", Name='").append(name).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
