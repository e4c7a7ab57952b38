/*
 * Click handler on the category screen that opens the bank payment screen with clear-top and
 * clear-task flags and no extras, like the other flagged category listeners.
 */
package app.payment.callbacks;

import android.content.Intent;
import android.view.View;

import com.drarevel.edfa3lywallet.Activities.PaymentServices.FinancialTransaction.FinancialTransactionsCategory;
import com.drarevel.edfa3lywallet.Activities.PaymentServices.FinancialTransaction.PayEgyptBank;

public class PayEgyptBankListener implements View.OnClickListener {

    public final FinancialTransactionsCategory category;

    public PayEgyptBankListener(FinancialTransactionsCategory category) {
        this.category = category;
    }

    @Override
    public void onClick(View view) {
        Intent egyBank = new Intent(this.category, PayEgyptBank.class);
        egyBank.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // The category screen supplies the context both for building the intent and for starting
        // it.
        category.startActivity(egyBank);
    }
}
