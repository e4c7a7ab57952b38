/*
 * Gson fills this from the reply. Being Serializable lets the whole object, lists included, travel
 * in an Intent extra, which also needs BillPackage to be serializable whenever packages is
 * non-empty.
 */
package app.core.main.models.inquiry;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

import com.wallet.core.models.bills.BillPackage;

/**
 * Internet bill inquiry reply (getInvoiceSummary). InternetBillsInquiry passes it to WePayment as
 * the "BillDetails" extra, which reads it back with getSerializableExtra. Keys as in BillDetails,
 * which comes from the same endpoint.
 */
public class InvoiceSummaryResponse implements Serializable {

    @SerializedName("Response")
    public String status;

    @SerializedName("Message")
    public String message;

    /**
     * Money values are kept as the strings sent; nothing here parses or adds them, so totalAmount
     * is not computed from the other amounts.
     */
    @SerializedName("AmountInServiceProvider")
    public String invoiceAmount;

    @SerializedName("ServiceCost")
    public String serviceCost;

    @SerializedName("Commission")
    public String commissionCost;

    @SerializedName("EndUserPay")
    public String totalAmount;

    /**
     * A missing BalancePayable key leaves payable false, since Gson does not set absent
     * primitives.
     */
    @SerializedName("BalancePayable")
    public boolean payable;

    @SerializedName("BillReference")
    public String billReference;

    @SerializedName("CustomerName")
    public String clientName;

    @SerializedName("BillCategory")
    public String billCategory;

    @SerializedName("CreditPackage")
    public String creditPackage;

    /**
     * Offers and Packages stay null, not empty, when the reply omits them.
     */
    @SerializedName("Offers")
    public ArrayList<String> offers;

    @SerializedName("Packages")
    public ArrayList<BillPackage> packages;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public String getInvoiceAmount() {
        return invoiceAmount;
    }

    public String getServiceCost() {
        return serviceCost;
    }

    public String getCommissionCost() {
        return commissionCost;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public boolean isPayable() {
        return payable;
    }

    public String getBillReference() {
        return billReference;
    }

    public String getClientName() {
        return clientName;
    }

    public String getBillCategory() {
        return billCategory;
    }

    public String getCreditPackage() {
        return creditPackage;
    }

    public ArrayList<String> getOffers() {
        return offers;
    }

    public ArrayList<BillPackage> getPackages() {
        return packages;
    }

    /**
     * BillReference, CustomerName, BillCategory and CreditPackage are not printed.
     */
    @Override
    public String toString() {
        return "ClassPojo [Response = " + status + ", Message = " + message + ", AmountInServiceProvider = " + invoiceAmount + ", ServiceCost = " + serviceCost + ", Commission = " + commissionCost + ", EndUserPay = " + totalAmount + ", BalancePayable = " + payable + ", Offers = " + offers + ", Packages = " + packages + "]";
    }
}
