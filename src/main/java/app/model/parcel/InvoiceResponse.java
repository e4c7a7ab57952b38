/*
 * Carries an invoice reply that Gson reads from JSON and that Android can pass between components
 * as a Parcelable. The cost breakdown is a nested ServiceCostDetails, and the customer packages
 * are a list of ProformaPackage. Each nested type writes and reads its own fields through its own
 * Parcelable code.
 */
package app.model.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class InvoiceResponse implements Parcelable {
    @SerializedName("InvoiceDetails")
    public ServiceCostDetails invoiceDetails;
    @SerializedName("CustomerDetails")
    public ArrayList<ProformaPackage> customerDetails;
    @SerializedName("Response")
    public String response;
    @SerializedName("Message")
    public String message;

    public InvoiceResponse(Parcel parcel) {
        // Must match writeToParcel: response, message, invoiceDetails, then customerDetails.
        response = parcel.readString();
        message = parcel.readString();
        // The ServiceCostDetails class loader lets the Parcel find that class when it rebuilds the
        // nested object; if null was written, null comes back.
        invoiceDetails = parcel.readParcelable(ServiceCostDetails.class.getClassLoader());
        // Each element is rebuilt through ProformaPackage.CREATOR; a list written as null by
        // writeTypedList reads back as null.
        customerDetails = parcel.createTypedArrayList(ProformaPackage.CREATOR);
    }

    public ArrayList<ProformaPackage> getCustomerDetails() {
        return customerDetails;
    }

    public ServiceCostDetails getInvoiceDetails() {
        return invoiceDetails;
    }

    public String getMessage() {
        return message;
    }

    public String getResponse() {
        return response;
    }

    @Override
    public String toString() {
        return "ClassPojo [Response = " + response + ", InvoiceDetails = " + invoiceDetails + ", Message = " + message + ", CustomerDetails = " + customerDetails + "]";
    }

    /**
     * Android uses this to rebuild single instances and arrays from a Parcel; because it is
     * declared with the raw Creator type, both methods return Object.
     */
    public static final Parcelable.Creator<InvoiceResponse> CREATOR = new Creator() {
        @Override
        public Object createFromParcel(Parcel parcel) {
            return new InvoiceResponse(parcel);
        }

        @Override
        public Object[] newArray(int i) {
            return new InvoiceResponse[i];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(response);
        parcel.writeString(message);
        // writeParcelable stores the class name ahead of the nested fields, and readParcelable
        // needs that name to pick the right creator.
        parcel.writeParcelable(invoiceDetails, i);
        parcel.writeTypedList(customerDetails);
    }
}
