/*
 * Gson maps the JSON keys SecretKey and AgentId onto these two public string fields, and toString
 * prints both values.
 */
package app.model.offer;

import com.google.gson.annotations.SerializedName;

public class AgentCredentials {
    @SerializedName("SecretKey")
    public String secretKey;
    @SerializedName("AgentId")
    public String agentId;


    @Override
    public String toString() {
        return "ClassPojo [SecretKey = " + secretKey + ", AgentId = " + agentId + "]";
    }
}
