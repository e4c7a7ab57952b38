/*
 * Holds one bill inquiry reply. Gson fills the fields from the JSON keys named in the
 * SerializedName annotations, and the Parcelable code carries them between screens. Nothing here
 * computes or checks amounts; each getter returns its field as set. writeToParcel and the Parcel
 * constructor must list the same fields in the same order and with matching types, because a
 * Parcel is read by position with no field names. CREATOR is how Android rebuilds the object from
 * an extra.
 */
package app.bill.details;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import app.model.bill.BillItem;
import app.model.bill.Invoice;

/**
 * Bill inquiry reply. Inquiry screens pass it whole to their pay screen as the "BillDetails"
 * extra, so every field travels through the parcel. The amounts stay JSON strings, keyed like
 * BillInquiry and ServiceCostDetails.
 */
public class BillDetails implements Parcelable {

    @SerializedName("Response")
    public String status;

    @SerializedName("Message")
    public String message;

    /**
     * Field names differ from the JSON keys: AmountInServiceProvider fills amount and EndUserPay
     * fills totalCost. To trace a key, follow the annotations, not the field names.
     */
    @SerializedName("AmountInServiceProvider")
    public String amount;

    @SerializedName("ServiceCost")
    public String serviceCost;

    @SerializedName("Commission")
    public String commission;

    @SerializedName("EndUserPay")
    public String totalCost;

    /**
     * This is a primitive boolean, so a key missing from the JSON leaves it false.
     */
    @SerializedName("BalancePayable")
    public boolean payable;

    @SerializedName("HasEnoughCredit")
    public boolean hasEnoughCredit;

    @SerializedName("CustomerName")
    public String customerName;

    @SerializedName("CustomerId")
    public String customerId;

    @SerializedName("Number")
    public String number;

    @SerializedName("ServiceName")
    public String serviceName;

    @SerializedName("ServiceCode")
    public String serviceCode;

    @SerializedName("BillReference")
    public String billReference;

    /**
     * Text of the form "faculty/year-term-...-type" that UniversityExpensesPay splits into rows.
     */
    @SerializedName("InvoiceDetails")
    public String invoiceDetails;

    @SerializedName("ServiceType")
    public String serviceType;

    @SerializedName("ProgramName")
    public String programName;

    @SerializedName("BillDiscount")
    public String billDiscount;

    @SerializedName("Duration")
    public String duration;

    @SerializedName("BillStart")
    public String billStart;

    @SerializedName("BillEnd")
    public String billEnd;

    @SerializedName("ConnectionFees")
    public String connectionFees;

    @SerializedName("AnalysPercent")
    public String analysPercent;

    /**
     * These nested lists are parsed into BillItem and Invoice objects. Both element types must be
     * Parcelable, because the parcel code uses their CREATORs.
     */
    @SerializedName("Details")
    public ArrayList<BillItem> details;

    @SerializedName("Invoices")
    public ArrayList<Invoice> invoices;

    /**
     * Reads the fields in exactly the order writeToParcel writes them.
     */
    public BillDetails(Parcel parcel) {
        status = parcel.readString();
        message = parcel.readString();
        amount = parcel.readString();
        serviceCost = parcel.readString();
        commission = parcel.readString();
        totalCost = parcel.readString();
        // Each flag comes back from one byte: the 1 written for true reads as true because 1 != 0,
        // and any nonzero byte would also read as true.
        payable = parcel.readByte() != 0;
        hasEnoughCredit = parcel.readByte() != 0;
        customerName = parcel.readString();
        customerId = parcel.readString();
        number = parcel.readString();
        serviceName = parcel.readString();
        serviceCode = parcel.readString();
        billReference = parcel.readString();
        invoiceDetails = parcel.readString();
        serviceType = parcel.readString();
        programName = parcel.readString();
        billDiscount = parcel.readString();
        duration = parcel.readString();
        billStart = parcel.readString();
        billEnd = parcel.readString();
        connectionFees = parcel.readString();
        analysPercent = parcel.readString();
        // Each list comes back as a new ArrayList built with its element type's CREATOR. A null
        // list that writeTypedList wrote reads back as null, not as an empty list.
        details = parcel.createTypedArrayList(BillItem.CREATOR);
        invoices = parcel.createTypedArrayList(Invoice.CREATOR);
    }

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public String getAmount() {
        return amount;
    }

    public String getServiceCost() {
        return serviceCost;
    }

    public String getCommission() {
        return commission;
    }

    public String getTotalCost() {
        return totalCost;
    }

    public boolean isPayable() {
        return payable;
    }

    public boolean getHasEnoughCredit() {
        return hasEnoughCredit;
    }

    public String getCustomerName() {
        return customerName;
    }

    public String getCustomerId() {
        return customerId;
    }

    public String getNumber() {
        return number;
    }

    public String getServiceName() {
        return serviceName;
    }

    public String getServiceCode() {
        return serviceCode;
    }

    public String getBillReference() {
        return billReference;
    }

    public String getInvoiceDetails() {
        return invoiceDetails;
    }

    public String getServiceType() {
        return serviceType;
    }

    public String getProgramName() {
        return programName;
    }

    public String getBillDiscount() {
        return billDiscount;
    }

    public String getDuration() {
        return duration;
    }

    public String getBillStart() {
        return billStart;
    }

    public String getBillEnd() {
        return billEnd;
    }

    public String getConnectionFees() {
        return connectionFees;
    }

    public String getAnalysPercent() {
        return analysPercent;
    }

    public ArrayList<BillItem> getDetails() {
        return details;
    }

    public ArrayList<Invoice> getInvoices() {
        return invoices;
    }

    @Override
    public String toString() {
        // Covers eight fields, labelled with their JSON keys. hasEnoughCredit, the customer id,
        // the service and bill fields and both lists are left out.
        return "ClassPojo [Response = " + status + ", Message = " + message + ", AmountInServiceProvider = " + amount + ", ServiceCost = " + serviceCost + ", Commission = " + commission + ", EndUserPay = " + totalCost + ", BalancePayable = " + payable + ", CustomerName = " + customerName + "]";
    }

    /**
     * Used to rebuild the object from an Intent extra or Bundle. newArray only sizes an array, and
     * its slots stay null.
     */
    public static final Parcelable.Creator<BillDetails> CREATOR = new Parcelable.Creator<BillDetails>() {
        @Override
        public BillDetails createFromParcel(Parcel parcel) {
            return new BillDetails(parcel);
        }

        @Override
        public BillDetails[] newArray(int i) {
            return new BillDetails[i];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // This write order is the contract with the Parcel constructor. A new field must go in the
        // same place in both, or every read after it gets the wrong value.
        parcel.writeString(status);
        parcel.writeString(message);
        parcel.writeString(amount);
        parcel.writeString(serviceCost);
        parcel.writeString(commission);
        parcel.writeString(totalCost);
        // Each flag is written as one byte, 1 for true or 0 for false.
        parcel.writeByte((byte) (payable ? 1 : 0));
        parcel.writeByte((byte) (hasEnoughCredit ? 1 : 0));
        parcel.writeString(customerName);
        parcel.writeString(customerId);
        parcel.writeString(number);
        parcel.writeString(serviceName);
        parcel.writeString(serviceCode);
        parcel.writeString(billReference);
        parcel.writeString(invoiceDetails);
        parcel.writeString(serviceType);
        parcel.writeString(programName);
        parcel.writeString(billDiscount);
        parcel.writeString(duration);
        parcel.writeString(billStart);
        parcel.writeString(billEnd);
        parcel.writeString(connectionFees);
        parcel.writeString(analysPercent);
        // Each typed list is written as a size followed by each element's own parcel form, and
        // createTypedArrayList reads it back with the same CREATORs.
        parcel.writeTypedList(details);
        parcel.writeTypedList(invoices);
    }
}
