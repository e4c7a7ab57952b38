/*
 * Click handler that leaves the financial transaction screen for MainHome. The transaction screen
 * only supplies the context for the intent and the start call.
 */
package app.payment.callbacks;

import android.content.Intent;
import android.view.View;

import com.drarevel.edfa3lywallet.Activities.MainHome;
import com.drarevel.edfa3lywallet.Activities.PaymentServices.FinancialTransaction.FinancialTransaction;

public class TransactionHomeListener implements View.OnClickListener {

    /**
     * Final, so each listener stays tied to the one transaction screen it was created with.
     */
    public final FinancialTransaction transaction;

    public TransactionHomeListener(FinancialTransaction transaction) {
        this.transaction = transaction;
    }

    @Override
    public void onClick(View view) {
        Intent back;
        back = new Intent(this.transaction, MainHome.class);
        // The task is cleared, so MainHome starts afresh as its only screen.
        back.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        this.transaction.startActivity(back);
    }
}
