/*
 * Holds one proforma package entry, with its id, proforma number, date, net amount and name, as
 * Gson reads it from the CustomerDetails array of an invoice reply. It is flattened into a Parcel
 * so it can travel inside InvoiceResponse. Every field is kept as a string, including the date and
 * the amount, so no parsing happens here.
 */
package app.model.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ProformaPackage implements Parcelable {
    /**
     * The JSON key is spelled packadgeid, and Gson matches it exactly; changing the annotation
     * would leave this field null.
     */
    @SerializedName("packadgeid")
    public String packageId;

    @SerializedName("proformanumber")
    public String proformaNumber;

    @SerializedName("proformadate")
    public String proformaDate;

    @SerializedName("packagenetamount")
    public String packageNetAmount;

    /**
     * The same spelling applies to packadgename.
     */
    @SerializedName("packadgename")
    public String packageName;

    /**
     * Reads the five strings in the order writeToParcel writes them: id, number, date, amount,
     * name. Swapping any two would put values into the wrong fields without raising an error.
     */
    public ProformaPackage(Parcel parcel) {
        packageId = parcel.readString();
        proformaNumber = parcel.readString();
        proformaDate = parcel.readString();
        packageNetAmount = parcel.readString();
        packageName = parcel.readString();
    }

    public String getPackageId() {
        return packageId;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getPackageNetAmount() {
        return packageNetAmount;
    }

    public String getProformaDate() {
        return proformaDate;
    }

    public String getProformaNumber() {
        return proformaNumber;
    }

    @Override
    public String toString() {
        return "ClassPojo [packadgeid = " + packageId + ", proformanumber = " + proformaNumber + ", proformadate = " + proformaDate + ", packagenetamount = " + packageNetAmount + ", packadgename = " + packageName + "]";
    }

    /**
     * InvoiceResponse uses this creator through createTypedArrayList to rebuild each element of
     * its list.
     */
    public static final Parcelable.Creator<ProformaPackage> CREATOR = new Creator() {
        @Override
        public Object createFromParcel(Parcel parcel) {
            return new ProformaPackage(parcel);
        }

        @Override
        public Object[] newArray(int i) {
            return new ProformaPackage[i];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // This write order must stay matched with the Parcel constructor.
        parcel.writeString(packageId);
        parcel.writeString(proformaNumber);
        parcel.writeString(proformaDate);
        parcel.writeString(packageNetAmount);
        parcel.writeString(packageName);
    }
}
