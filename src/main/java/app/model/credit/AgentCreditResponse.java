/*
 * Gson maps the reply's Response, Message and Data names onto status, message and data, where data
 * is a list of CreditAgentItem rows. Any name missing from the JSON leaves its field null.
 */
package app.model.credit;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import app.model.agent.CreditAgentItem;

/**
 * Credit of the agents under this agent (getAgentCredit).
 */
public class AgentCreditResponse {

    @SerializedName("Response")
    public String status;

    @SerializedName("Message")
    public String message;

    @SerializedName("Data")
    public ArrayList<CreditAgentItem> data;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public ArrayList<CreditAgentItem> getData() {
        return data;
    }

    @Override
    public String toString() {
        return "ClassPojo [Response = " + status + ", Message = " + message + ", Data = " + data + "]";
    }
}
