/*
 * Holds one agent's "FullName" and "Id", both kept as strings even when the id looks numeric;
 * AgentNameResponse embeds it as a nested object.
 */
package app.credit.agent;

import com.google.gson.annotations.SerializedName;

public class AgentData {

    @SerializedName("FullName")
    public String fullName;
    @SerializedName("Id")
    public String id;

    public String getFullName() {
        return fullName;
    }

    public String getId() {
        return id;
    }

    @Override
    public String toString() {
        return
                "AgentData{" +
                        "FullName='" + fullName + '\'' +
                        ", Id='" + id + '\'' +
                        '}';
    }
}
