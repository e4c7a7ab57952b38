/*
 * Click handler for the category screen that opens FinancialTransaction with the "serviceID" extra
 * set to "74". It builds a new Intent on each click, using the held category activity as context
 * and launcher.
 */
package app.payment.callbacks;

import android.content.Intent;
import android.view.View;

import com.drarevel.edfa3lywallet.Activities.PaymentServices.FinancialTransaction.FinancialTransaction;
import com.drarevel.edfa3lywallet.Activities.PaymentServices.FinancialTransaction.FinancialTransactionsCategory;

public class Category74TransactionListener implements View.OnClickListener {
    public final FinancialTransactionsCategory category;

    public Category74TransactionListener(FinancialTransactionsCategory category) {
        this.category = category;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(category, FinancialTransaction.class);
        intent.putExtra("serviceID", "74");
        // With CLEAR_TOP, an existing FinancialTransaction in the task is brought forward and the
        // screens above it are finished.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        category.startActivity(intent);
    }
}
