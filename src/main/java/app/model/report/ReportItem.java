/*
 * Holds one report line: Amount and Net arrive as doubles, RecordId as an int, and Type, Time and
 * Notes as strings. Gson leaves missing numeric keys at 0, so an absent amount and a real zero
 * look the same.
 */
package app.model.report;

import com.google.gson.annotations.SerializedName;

public class ReportItem {

    @SerializedName("Type")
    public String type;
    @SerializedName("Amount")
    public double amount;
    @SerializedName("Time")
    public String time;
    @SerializedName("RecordId")
    public int recordId;
    @SerializedName("Net")
    public double net;
    @SerializedName("Notes")
    public String notes;

    public double getAmount() {
        return amount;
    }

    public double getNet() {
        return net;
    }

    public String getNotes() {
        return notes;
    }

    public String getTime() {
        return time;
    }

    /**
     * Concatenating a double prints 12.5 as 12.5 and 3 as 3.0, each inside quotes.
     */
    @Override
    public String toString() {
        return "ReportItem{" +
                "type = '" + type + '\'' +
                ",amount = '" + amount + '\'' +
                ",time = '" + time + '\'' +
                ",recordId = '" + recordId + '\'' +
                ",net = '" + net + '\'' +
                ",notes = '" + notes + '\'' +
                "}";
    }
}
