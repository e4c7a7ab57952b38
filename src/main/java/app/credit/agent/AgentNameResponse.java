/*
 * Maps a reply in which a "Response" string comes with a nested "AgentData" object, and Gson
 * decodes that object into AgentData.
 */
package app.credit.agent;

import com.google.gson.annotations.SerializedName;

public class AgentNameResponse {

    @SerializedName("Response")
    public String response;
    /**
     * Null when the reply carries no AgentData key, so check it before calling getFullName or
     * getId on it.
     */
    @SerializedName("AgentData")
    public AgentData agentData;

    public AgentData getAgentData() {
        return agentData;
    }

    public String getResponse() {
        return response;
    }

    @Override
    public String toString() {
        return
                "ModelAgentName{" +
                        "Response='" + response + '\'' +
                        ", agentData=" + agentData +
                        '}';
    }
}
