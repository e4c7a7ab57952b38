/*
 * Models a products reply: Gson fills the Response status, the Message, the list of products and
 * the agent keys under Obj.
 */
package app.model.product;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ProductsResponse {
    @SerializedName("Response")
    public String response;
    @SerializedName("Message")
    public String message;
    @SerializedName("Products")
    public ArrayList<Product> products;
    @SerializedName("Obj")
    public AgentKeys obj;


    public String getMessage() {
        return message;
    }

    /**
     * Returns the field itself, not a copy; it is null when the reply has no Products key.
     */
    public ArrayList<Product> getProducts() {
        return products;
    }

    public String getResponse() {
        return response;
    }

    @Override
    public String toString() {
        return "ClassPojo [Response = " + response + ", Products = " + products + ", Message = " + message + ", Obj = " + obj + "]";
    }
}
