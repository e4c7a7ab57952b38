/*
 * Holds the cost breakdown of an invoice as Gson reads it from InvoiceDetails: service cost,
 * amount at the service provider, commission, what the end user pays, and whether a balance is
 * payable. It travels inside InvoiceResponse as a nested Parcelable. The amounts stay strings, so
 * no arithmetic or formatting happens here.
 */
package app.model.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ServiceCostDetails implements Parcelable {
    @SerializedName("ServiceCost")
    public String serviceCost;

    @SerializedName("AmountInServiceProvider")
    public String amountInServiceProvider;
    @SerializedName("Commission")
    public String commission;

    @SerializedName("EndUserPay")
    public String endUserPay;
    /**
     * This is the only field that is not a string; Gson expects a JSON boolean here and leaves it
     * false when the key is absent.
     */
    @SerializedName("BalancePayable")
    public boolean balancePayable;

    /**
     * Reads in the order writeToParcel writes: four strings, then one byte for the flag.
     */
    public ServiceCostDetails(Parcel parcel) {
        serviceCost = parcel.readString();
        amountInServiceProvider = parcel.readString();
        commission = parcel.readString();
        endUserPay = parcel.readString();
        // The flag travels as a byte, and any non-zero byte reads back as true, so 1 becomes true
        // and 0 becomes false.
        balancePayable = parcel.readByte() != 0;
    }

    public String getAmountInServiceProvider() {
        return amountInServiceProvider;
    }

    public boolean getBalancePayable() {
        return balancePayable;
    }

    public String getCommission() {
        return commission;
    }

    public String getEndUserPay() {
        return endUserPay;
    }

    public String getServiceCost() {
        return serviceCost;
    }

    @Override
    public String toString() {
        return "ClassPojo [ServiceCost = " + serviceCost + ", AmountInServiceProvider = " + amountInServiceProvider + ", Commission = " + commission + ", EndUserPay = " + endUserPay + ", BalancePayable = " + balancePayable + "]";
    }

    public static final Parcelable.Creator<ServiceCostDetails> CREATOR = new Creator() {
        @Override
        public Object createFromParcel(Parcel parcel) {
            return new ServiceCostDetails(parcel);
        }

        @Override
        public Object[] newArray(int i) {
            return new ServiceCostDetails[i];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(serviceCost);
        parcel.writeString(amountInServiceProvider);
        parcel.writeString(commission);
        parcel.writeString(endUserPay);
        // Writes 1 for true and 0 for false, which matches the non-zero check in the constructor.
        parcel.writeByte((byte) (balancePayable?1:0));
    }
}
