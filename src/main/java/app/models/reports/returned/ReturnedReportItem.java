/*
 * Holds one returned process as Gson reads it: type, date and notes as text, and amount and
 * commission as doubles.
 */
package app.models.reports.returned;

import com.google.gson.annotations.SerializedName;

/**
 * One returned process of ProcessReportResponse, shown by ReturnedReportsAdapter.
 */
public class ReturnedReportItem {

    @SerializedName("Type")
    public String type;

    /**
     * Amount and commission are primitive doubles, so a missing value reads as 0.0. Unlike
     * ProcessesReportItem, the row has no balance or transaction id fields.
     */
    @SerializedName("Amount")
    public double amount;

    @SerializedName("Commission")
    public double commission;

    @SerializedName("Date")
    public String date;

    @SerializedName("Notes")
    public String notes;

    public String getType() {
        return type;
    }

    public double getAmount() {
        return amount;
    }

    public double getCommission() {
        return commission;
    }

    public String getDate() {
        return date;
    }

    public String getNotes() {
        return notes;
    }

    @Override
    public String toString() {
        return "ClassPojo [Type = " + type + ", Amount = " + amount + ", Commission = " + commission + ", Date = " + date + ", Notes = " + notes + "]";
    }
}
