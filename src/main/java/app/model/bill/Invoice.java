/*
 * Carries one invoice's seven string fields from the JSON reply into the app and across Parcels.
 * Every value, amounts and dates included, is kept as the server's text and not parsed here. The
 * Parcel constructor reads the seven strings, and writeToParcel writes them, in one fixed order:
 * number, name, amount, serviceCost, paymentDate, operationNumber, documentNumber. A new field
 * must go in at the same place in both.
 */
package app.model.bill;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * One invoice of an insurance inquiry (BillDetails.getInvoices), listed by InvoiceAdapter. The
 * amounts stay strings; InvoiceAdapter parses them to add amount and service cost.
 */
public class Invoice implements Parcelable {

    @SerializedName("Number")
    public String number;

    @SerializedName("Name")
    public String name;

    @SerializedName("Amount")
    public String amount;

    @SerializedName("ServiceCost")
    public String serviceCost;

    @SerializedName("PaymentDate")
    public String paymentDate;

    @SerializedName("OperationNumber")
    public String operationNumber;

    @SerializedName("DocumentNumber")
    public String documentNumber;

    /**
     * This is the only constructor and it takes a Parcel. Each read takes the next string, so the
     * reads must follow writeToParcel's order exactly.
     */
    public Invoice(Parcel parcel) {
        number = parcel.readString();
        name = parcel.readString();
        amount = parcel.readString();
        serviceCost = parcel.readString();
        paymentDate = parcel.readString();
        operationNumber = parcel.readString();
        documentNumber = parcel.readString();
    }

    public String getNumber() {
        return number;
    }

    public String getName() {
        return name;
    }

    public String getAmount() {
        return amount;
    }

    public String getServiceCost() {
        return serviceCost;
    }

    public String getPaymentDate() {
        return paymentDate;
    }

    public String getOperationNumber() {
        return operationNumber;
    }

    public String getDocumentNumber() {
        return documentNumber;
    }

    @Override
    public String toString() {
        // The text lists five of the seven fields; operationNumber and documentNumber do not
        // appear in it.
        return "ClassPojo [Number = " + number + ", Name = " + name + ", Amount = " + amount + ", ServiceCost = " + serviceCost + ", PaymentDate = " + paymentDate + "]";
    }

    /**
     * Android finds CREATOR by name when it rebuilds an Invoice, or an array of Invoices, from a
     * Parcel.
     */
    public static final Parcelable.Creator<Invoice> CREATOR = new Parcelable.Creator<Invoice>() {
        @Override
        public Invoice createFromParcel(Parcel parcel) {
            return new Invoice(parcel);
        }

        @Override
        public Invoice[] newArray(int i) {
            return new Invoice[i];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(number);
        parcel.writeString(name);
        parcel.writeString(amount);
        parcel.writeString(serviceCost);
        parcel.writeString(paymentDate);
        parcel.writeString(operationNumber);
        parcel.writeString(documentNumber);
    }
}
