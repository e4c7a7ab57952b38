/*
 * Gson model of one privilege entry, holding its type and name strings exactly as sent.
 */
package app.client.core.models.remote.privileges;

import com.google.gson.annotations.SerializedName;

/**
 * One privilege; the callbacks join type and name into one key.
 */
public class PrivilegeItem {

    @SerializedName("PrivilegeType")
    public String privilegeType;

    @SerializedName("PrivilegeName")
    public String privilegeName;

    public String getPrivilegeType() {
        return privilegeType;
    }

    public String getPrivilegeName() {
        return privilegeName;
    }

    /**
     * A field whose key was missing from the reply prints as null here.
     */
    @Override
    public String toString() {
        return "ClassPojo [PrivilegeType = " + privilegeType + ", PrivilegeName = " + privilegeName + "]";
    }
}
