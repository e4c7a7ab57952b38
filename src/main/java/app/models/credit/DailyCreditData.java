/*
 * Holds six totals, each a double that Gson reads from its capitalised JSON name; the class has no
 * logic of its own.
 */
package app.models.credit;

import com.google.gson.annotations.SerializedName;

/**
 * Totals of DailyTransactionResponse, one per kind of movement.
 */
public class DailyCreditData {

    /**
     * Primitive doubles cannot be null, so a total absent from the JSON reads as 0.0, and a
     * missing value looks the same as a true zero.
     */
    @SerializedName("Consumer")
    public double consumer;

    @SerializedName("Retrieve")
    public double retrieve;

    @SerializedName("Balance")
    public double balance;

    @SerializedName("Convert")
    public double convert;

    @SerializedName("Transformer")
    public double transformer;

    /**
     * Profit is stored as sent; it is not worked out from the other five totals here.
     */
    @SerializedName("Profit")
    public double profit;

    public double getConsumer() {
        return consumer;
    }

    public double getRetrieve() {
        return retrieve;
    }

    public double getBalance() {
        return balance;
    }

    public double getConvert() {
        return convert;
    }

    public double getTransformer() {
        return transformer;
    }

    public double getProfit() {
        return profit;
    }

    @Override
    public String toString() {
        return "ClassPojo [Consumer = " + consumer + ", Retrieve = " + retrieve + ", Balance = " + balance + ", Convert = " + convert + ", Transformer = " + transformer + ", Profit = " + profit + "]";
    }
}
