/*
 * Gson model for one package entry: the price, offer name, and start and end dates as raw strings,
 * plus a nested PackageUsage parsed from the Usage key.
 */
package com.wallet.core.models.bills;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One package of an internet bill (InvoiceSummaryResponse.getPackages). Serializable because it
 * travels inside that reply.
 */
public class BillPackage implements Serializable {

    /**
     * The price and the dates stay text as sent; no number or date parsing happens here.
     */
    @SerializedName("Price")
    public String price;

    @SerializedName("OfferName")
    public String offerName;

    @SerializedName("StartDate")
    public String startDate;

    @SerializedName("EndDate")
    public String endDate;

    /**
     * Null when the entry has no Usage key. PackageUsage is Serializable as well, which Java
     * serialization of this whole object requires.
     */
    @SerializedName("Usage")
    public PackageUsage usage;

    public String getPrice() {
        return price;
    }

    public String getOfferName() {
        return offerName;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public PackageUsage getUsage() {
        return usage;
    }

    @Override
    public String toString() {
        return "ClassPojo [Price = " + price + ", OfferName = " + offerName + ", StartDate = " + startDate + ", EndDate = " + endDate + ", Usage = " + usage + "]";
    }
}
