/*
 * Click handler on the category screen that opens the financial transaction screen for one fixed
 * service. It passes a serviceID extra along with clear-top and clear-task flags.
 */
package app.payment.callbacks;

import android.content.Intent;
import android.view.View;

import com.drarevel.edfa3lywallet.Activities.PaymentServices.FinancialTransaction.FinancialTransaction;
import com.drarevel.edfa3lywallet.Activities.PaymentServices.FinancialTransaction.FinancialTransactionsCategory;

public class TransactionServiceListener implements View.OnClickListener {

    public final FinancialTransactionsCategory category;

    public TransactionServiceListener(FinancialTransactionsCategory category) {
        this.category = category;
    }

    @Override
    public void onClick(View view) {
        Intent ft = new Intent(this.category, FinancialTransaction.class);
        // The ID is put as a String, not an int, so the receiving screen has to read it as a
        // string extra to get it back.
        ft.putExtra("serviceID", "75");
        ft.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                Intent.FLAG_ACTIVITY_CLEAR_TASK);
        category.startActivity(ft);
    }
}
