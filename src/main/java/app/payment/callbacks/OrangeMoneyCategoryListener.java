/*
 * Click handler on the category screen that opens the activation screen with no extras. The
 * matching back listener reverses this by starting the category screen again.
 */
package app.payment.callbacks;

import android.content.Intent;
import android.view.View;

import com.drarevel.edfa3lywallet.Activities.PaymentServices.FinancialTransaction.ActiveOrangeMoney;
import com.drarevel.edfa3lywallet.Activities.PaymentServices.FinancialTransaction.FinancialTransactionsCategory;

public class OrangeMoneyCategoryListener implements View.OnClickListener {

    public final FinancialTransactionsCategory category;

    public OrangeMoneyCategoryListener(FinancialTransactionsCategory category) {
        this.category = category;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(this.category, ActiveOrangeMoney.class);
        // Uses the same flag pair as the matching back listener, without the new-task flag that
        // the home listeners add.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                Intent.FLAG_ACTIVITY_CLEAR_TASK);
        this.category.startActivity(intent);
    }
}
