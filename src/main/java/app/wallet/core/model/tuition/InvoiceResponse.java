/*
 * Gson model of a tuition invoice inquiry that is also Parcelable, so the decoded reply can travel
 * in an Intent between screens. The Parcel constructor and writeToParcel share one fixed layout:
 * six strings in declaration order, then the payable flag as a single byte, then the BillItem
 * list. CREATOR rebuilds instances from that layout.
 */
package app.wallet.core.model.tuition;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import app.model.bill.BillItem;

/**
 * Tuition inquiry reply (getInvoice). InquiryExpenses passes it whole to PayExpenses or
 * PayExpenses2 as the "BillDetails" extra, so every field travels through the parcel. Keys as in
 * BillDetails, which comes from the same endpoint.
 */
public class InvoiceResponse implements Parcelable {

    @SerializedName("Response")
    public String result;

    @SerializedName("Message")
    public String message;

    @SerializedName("AmountInServiceProvider")
    public String amount;

    /**
     * Amounts stay as the server's strings, and nothing here parses them.
     */
    @SerializedName("ServiceCost")
    public String serviceCost;

    @SerializedName("ServiceFee")
    public String serviceFee;

    @SerializedName("EndUserPay")
    public String totalCost;

    /**
     * A reply without BalancePayable leaves this false.
     */
    @SerializedName("BalancePayable")
    public boolean payable;

    /**
     * Null when the reply has no Details. writeTypedList records a null marker and
     * createTypedArrayList returns null for it, so null survives the parcel.
     */
    @SerializedName("Details")
    public ArrayList<BillItem> billItems;

    /**
     * Must read in exactly the order writeToParcel writes. Moving one line on either side shifts
     * every later value.
     */
    public InvoiceResponse(Parcel parcel) {
        result = parcel.readString();
        message = parcel.readString();
        amount = parcel.readString();
        serviceCost = parcel.readString();
        serviceFee = parcel.readString();
        totalCost = parcel.readString();
        // Any non-zero byte reads as true, which matches the 1 or 0 that writeToParcel writes.
        payable = parcel.readByte() != 0;
        // Each item is rebuilt through BillItem's own CREATOR, so BillItem's layout has to match
        // what writeTypedList wrote.
        billItems = parcel.createTypedArrayList(BillItem.CREATOR);
    }

    public String getResult() {
        return result;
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

    public String getServiceFee() {
        return serviceFee;
    }

    public String getTotalCost() {
        return totalCost;
    }

    public boolean isPayable() {
        return payable;
    }

    public ArrayList<BillItem> getBillItems() {
        return billItems;
    }

    @Override
    public String toString() {
        return "ClassPojo [Response = " + result + ", Message = " + message + ", AmountInServiceProvider = " + amount + ", ServiceCost = " + serviceCost + ", ServiceFee = " + serviceFee + ", EndUserPay = " + totalCost + ", BalancePayable = " + payable + ", Details = " + billItems + "]";
    }

    /**
     * The framework uses this to rebuild the object from an Intent extra. newArray only allocates
     * an empty array.
     */
    public static final Parcelable.Creator<InvoiceResponse> CREATOR = new Parcelable.Creator<InvoiceResponse>() {
        @Override
        public InvoiceResponse createFromParcel(Parcel parcel) {
            return new InvoiceResponse(parcel);
        }

        @Override
        public InvoiceResponse[] newArray(int i) {
            return new InvoiceResponse[i];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors are among the contents.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(result);
        parcel.writeString(message);
        parcel.writeString(amount);
        parcel.writeString(serviceCost);
        parcel.writeString(serviceFee);
        parcel.writeString(totalCost);
        parcel.writeByte((byte) (payable ? 1 : 0));
        parcel.writeTypedList(billItems);
    }
}
