/*
 * Holds one key and value string pair that Gson maps from the capitalised JSON names and that
 * Android can pass between components as a Parcelable. The Parcel constructor and writeToParcel
 * must handle the two strings in the same order, key then value, because a Parcel carries no field
 * names.
 */
package app.model.bill;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * One key and value row of a bill. It travels inside BillDetails and the tuition InvoiceResponse,
 * so it is Parcelable too. The keys are capitalised like KeyValue's.
 */
public class BillItem implements Parcelable {

    @SerializedName("Key")
    public String key;

    @SerializedName("Value")
    public String value;

    public BillItem() {
    }

    /**
     * Each readString takes the next string in the Parcel, so swapping these two reads would swap
     * key and value in every copied row.
     */
    public BillItem(Parcel parcel) {
        key = parcel.readString();
        value = parcel.readString();
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return "ClassPojo [Key = " + key + ", Value = " + value + "]";
    }

    /**
     * Android looks up CREATOR by name to rebuild a BillItem or an array of them from a Parcel, so
     * it must stay public, static and final.
     */
    public static final Parcelable.Creator<BillItem> CREATOR = new Parcelable.Creator<BillItem>() {
        @Override
        public BillItem createFromParcel(Parcel parcel) {
            return new BillItem(parcel);
        }

        @Override
        public BillItem[] newArray(int i) {
            return new BillItem[i];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(key);
        parcel.writeString(value);
    }
}
