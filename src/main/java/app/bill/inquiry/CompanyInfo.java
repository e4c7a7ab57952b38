/*
 * One entry of BillInquiry's Data list, decoded by Gson from the Number, Id and CompanyType keys
 * into public String fields.
 */
package app.bill.inquiry;

import com.google.gson.annotations.SerializedName;

public class CompanyInfo {

    @SerializedName("Number")
	public String Number;

    @SerializedName("Id")
	public String Id;

    @SerializedName("CompanyType")
	public String CompanyType;

	public String getNumber() {
		return Number;
	}

	public String getId() {
		return Id;
	}

	@Override
	public String toString() {
		return "ClassPojo [Number = " + Number + ", Id = " + Id + ", CompanyType = " + CompanyType + "]";
	}
}
