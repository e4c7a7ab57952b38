/*
 * Click handler that returns from the activation screen to the category screen. It starts the
 * category screen with clear-top and clear-task flags instead of finishing the current screen.
 */
package app.payment.callbacks;

import android.content.Intent;
import android.view.View;

import com.drarevel.edfa3lywallet.Activities.PaymentServices.FinancialTransaction.ActiveOrangeMoney;
import com.drarevel.edfa3lywallet.Activities.PaymentServices.FinancialTransaction.FinancialTransactionsCategory;

public class OrangeMoneyBackListener implements View.OnClickListener {

    /**
     * Activation screen used only as the context for the intent and the start call; final, so each
     * listener serves one screen.
     */
    public final ActiveOrangeMoney orangeMoney;

    public OrangeMoneyBackListener(ActiveOrangeMoney orangeMoney) {
        this.orangeMoney = orangeMoney;
    }

    @Override
    public void onClick(View view) {
        Intent orange = new Intent(this.orangeMoney, FinancialTransactionsCategory.class);
        orange.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                Intent.FLAG_ACTIVITY_CLEAR_TASK);
        orangeMoney.startActivity(orange);
    }
}
