/*
 * Gson model for one agent record. The SerializedName keys map the server's CenterName,
 * CenterNumber and Credit. Credit is held as a String, so no number parsing happens here.
 */
package app.model.agent;

import com.google.gson.annotations.SerializedName;

/**
 * One agent of AgentCreditResponse.
 */
public class CreditAgentItem {

    @SerializedName("CenterName")
    public String centerName;

    @SerializedName("CenterNumber")
    public String centerNumber;

    @SerializedName("Credit")
    public String credit;

    public String getCenterName() {
        return centerName;
    }

    public String getCenterNumber() {
        return centerNumber;
    }

    public String getCredit() {
        return credit;
    }

    @Override
    public String toString() {
        // String concatenation turns a null field into the text "null", so a record with a missing
        // key still prints instead of throwing.
        return "ClassPojo [CenterName = " + centerName + ", CenterNumber = " + centerNumber + ", Credit = " + credit + "]";
    }
}
