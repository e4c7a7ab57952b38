/*
 * Click handler on FinancialTransactionOther that opens CategoryOnlinePayment, using the stored
 * activity as both context and launcher for a new Intent on each click.
 */
package app.payment.callbacks;

import android.content.Intent;
import android.view.View;

import com.drarevel.edfa3lywallet.Activities.PaymentServices.FinancialTransaction.FinancialTransactionOther;
import com.drarevel.edfa3lywallet.Activities.PaymentServices.OnlinePayment.CategoryOnlinePayment;

public class OtherToOnlinePaymentListener implements View.OnClickListener {
    public final FinancialTransactionOther other;

    public OtherToOnlinePaymentListener(FinancialTransactionOther other) {
        this.other = other;
    }

    @Override
    public void onClick(View view) {
        Intent onlinePayIntent = new Intent(other, CategoryOnlinePayment.class);
        // CLEAR_TOP reuses a CategoryOnlinePayment already in the task and finishes the screens
        // above it rather than stacking another.
        onlinePayIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        other.startActivity(onlinePayIntent);
    }
}
