/*
 * Gson maps SecretKey and AgentId, read from the Obj object of a products reply, onto these two
 * strings; toString prints both.
 */
package app.model.product;

import com.google.gson.annotations.SerializedName;

public class AgentKeys {
    @SerializedName("SecretKey")
    public String secretKey;
    @SerializedName("AgentId")
    public String agentId;


    @Override
    public String toString() {
        return "ClassPojo [SecretKey = " + secretKey + ", AgentId = " + agentId + "]";
    }
}
