/*
 * Holds app and company contact details from a communication reply, with each field read by Gson
 * from the key in its annotation.
 */
package app.info;

import com.google.gson.annotations.SerializedName;

public class AppInfo {

    @SerializedName("CompanyName")
    public String companyName;

    /**
     * The JSON key is spelled AndrowidVersion and must stay so for Gson to fill this field; only
     * the Java name differs.
     */
    @SerializedName("AndrowidVersion")
    public String androidVersion;

    @SerializedName("GooglePlayUrl")
    public String googlePlayUrl;

    @SerializedName("CustomerServiceNumber")
    public String customerServiceNumber;

    @SerializedName("Attention")
    public String attention;

    @SerializedName("Id")
    public String id;

    @SerializedName("TextBelow")
    public String textBelow;

    public String getCustomerServiceNumber() {
        return customerServiceNumber;
    }

    public String getTextBelow() {
        return textBelow;
    }

    @Override
    public String toString() {
        // The labels reuse the JSON key spellings, AndrowidVersion included, so log text matches
        // the raw reply.
        return "ClassPojo [CompanyName = " + companyName + ", AndrowidVersion = " + androidVersion + ", GooglePlayUrl = " + googlePlayUrl + ", CustomerServiceNumber = " + customerServiceNumber + ", Attention = " + attention + ", Id = " + id + ", TextBelow = " + textBelow + "]";
    }
}
