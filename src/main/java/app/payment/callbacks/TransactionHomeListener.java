package app.payment.callbacks;

import android.content.Intent;
import android.view.View;

import com.drarevel.edfa3lywallet.Activities.MainHome;
import com.drarevel.edfa3lywallet.Activities.PaymentServices.FinancialTransaction.FinancialTransaction;

/**
 * Returns from the financial transaction screen to MainHome.
 */
public class TransactionHomeListener implements View.OnClickListener {

    public final FinancialTransaction transaction;

    public TransactionHomeListener(FinancialTransaction transaction) {
        this.transaction = transaction;
    }

    @Override
    public void onClick(View view) {
        Intent back;
        back = new Intent(this.transaction, MainHome.class);
        // CLEAR_TOP reuses a MainHome already in this task and finishes the screens above it.
        back.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                Intent.FLAG_ACTIVITY_CLEAR_TASK);
        this.transaction.startActivity(back);
    }
}
