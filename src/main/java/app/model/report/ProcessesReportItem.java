/*
 * Holds one report row as Gson reads it: type, record type, date and notes as text, the
 * transaction id as an int, and the money values as doubles.
 */
package app.model.report;

import com.google.gson.annotations.SerializedName;

/**
 * One process of AgentReportsResponse. RecordType names the kind of operation (for example "Card"
 * or "BankEgypt").
 */
public class ProcessesReportItem {

    @SerializedName("Type")
    public String type;

    @SerializedName("RecordType")
    public String recordType;

    @SerializedName("TransactionId")
    public int transactionId;

    /**
     * Amount, commission and both balances are primitive doubles, and the transaction id is an
     * int. A value missing from the JSON reads as 0 or 0.0, not null, so it looks the same as a
     * real zero.
     */
    @SerializedName("Amount")
    public double amount;

    @SerializedName("Commission")
    public double commission;

    /**
     * Both balances are stored as the server sends them; nothing here checks that they differ by
     * the amount or the commission.
     */
    @SerializedName("BalanceBefore")
    public double balanceBefore;

    @SerializedName("BalanceAfter")
    public double balanceAfter;

    @SerializedName("Date")
    public String date;

    @SerializedName("Notes")
    public String notes;

    public String getType() {
        return type;
    }

    public String getRecordType() {
        return recordType;
    }

    public int getTransactionId() {
        return transactionId;
    }

    public double getAmount() {
        return amount;
    }

    public double getCommission() {
        return commission;
    }

    public double getBalanceBefore() {
        return balanceBefore;
    }

    public double getBalanceAfter() {
        return balanceAfter;
    }

    public String getDate() {
        return date;
    }

    public String getNotes() {
        return notes;
    }

    @Override
    public String toString() {
        return "ClassPojo [Type = " + type + ", RecordType = " + recordType + ", TransactionId = " + transactionId + ", Amount = " + amount + ", Commission = " + commission + ", BalanceBefore = " + balanceBefore + ", BalanceAfter = " + balanceAfter + ", Date = " + date + ", Notes = " + notes + "]";
    }
}
