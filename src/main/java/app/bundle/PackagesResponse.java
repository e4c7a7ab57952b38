/*
 * Wraps a package listing reply, where Response and Message describe the outcome and Packages
 * holds the PackageInfo entries.
 */
package app.bundle;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class PackagesResponse {

    @SerializedName("Response")
    public String response;

    @SerializedName("Message")
    public String message;

    @SerializedName("Packages")
    public ArrayList<PackageInfo> packages;

    public String getMessage() {
        return message;
    }

    public ArrayList<PackageInfo> getPackages() {
        return packages;
    }

    public String getResponse() {
        return response;
    }

    @Override
    public String toString() {
        // The list prints through ArrayList.toString, which calls each PackageInfo's toString,
        // giving for example [Package{value='a', Name='b'}].
        return "ClassPojo [Response = " + response + ", Message = " + message + ", Package = " + packages + "]";
    }
}
