/*
 * Holds one bill-inquiry reply decoded by Gson, with each public field filled from the JSON key
 * named in its SerializedName annotation, and Data carrying a list of CompanyInfo entries. Every
 * amount, such as ServiceCost, Price and Commission, stays a String, so callers parse any numbers
 * themselves.
 */
package app.bill.inquiry;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class BillInquiry {

    @SerializedName("Response")
	public String Response;

    @SerializedName("ServiceCost")
	public String ServiceCost;

    @SerializedName("Message")
	public String Message;

    @SerializedName("Price")
	public String Price;

    @SerializedName("WillBeDeducted")
	public String WillBeDeducted;

    @SerializedName("Commission")
	public String Commission;

    @SerializedName("Data")
	public ArrayList<CompanyInfo> Data;

    @SerializedName("LasttCredit")
	public String LasttCredit;

    @SerializedName("EndUserPay")
	public String EndUserPay;

    /**
     * Gson leaves this false when the key is absent, so a missing flag reads the same as an
     * explicit false.
     */
    @SerializedName("BalancePayable")
	public boolean BalancePayable;


	public String getServiceCost() {
		return ServiceCost;
	}

	public String getResponse() {
		return Response;
	}

	public String getMessage() {
		return Message;
	}

	public String getPrice() {
		return Price;
	}

	public String getCommission() {
		return Commission;
	}

	/**
	 * Returns the stored list itself, not a copy, so a caller's changes show up in this object; it
	 * is null when the JSON had no Data key.
	 */
	public ArrayList<CompanyInfo> getData() {
		return Data;
	}

	public String getEndUserPay() {
		return EndUserPay;
	}

	public boolean getBalancePayable() {
		return BalancePayable;
	}

	@Override
	public String toString() {
		return "ClassPojo [Response = " + Response + ", ServiceCost = " + ServiceCost + ", Message = " + Message + ", Price = " + Price + ", WillBeDeducted = " + WillBeDeducted + ", Commission = " + Commission + ", Data = " + Data + ", LasttCredit = " + LasttCredit + ", EndUserPay = " + EndUserPay + ", BalancePayable = " + BalancePayable + "]";
	}
}
