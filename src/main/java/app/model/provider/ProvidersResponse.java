/*
 * Gson fills response, message and the providers list from the reply's Response, Message and
 * Providers names. A reply without Providers leaves the list null rather than empty, so code that
 * sizes or loops over it has to check for null.
 */
package app.model.provider;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Line providers (getServiceProvider).
 */
public class ProvidersResponse {

    @SerializedName("Response")
    public String response;

    @SerializedName("Message")
    public String message;

    @SerializedName("Providers")
    public ArrayList<ProviderItem> providers;

    public String getResponse() {
        return response;
    }

    public String getMessage() {
        return message;
    }

    public ArrayList<ProviderItem> getProviders() {
        return providers;
    }

    @Override
    public String toString() {
        return "ClassPojo [Response = " + response + ", Message = " + message + ", Providers = " + providers + "]";
    }
}
