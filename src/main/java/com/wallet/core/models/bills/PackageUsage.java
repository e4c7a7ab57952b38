package com.wallet.core.models.bills;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Quota use of a BillPackage. The values stay strings; WePayment parses total and used.
 */
public class PackageUsage implements Serializable {

    @SerializedName("Total")
    public String total;

    @SerializedName("Result")
    public String result;

    @SerializedName("Used")
    public String used;

    public String getTotal() {
        return total;
    }

    public String getResult() {
        return result;
    }

    public String getUsed() {
        return used;
    }

    @Override
    public String toString() {
        return "ClassPojo [Total = " + total + ", Result = " + result + ", Used = " + used + "]";
    }
}
