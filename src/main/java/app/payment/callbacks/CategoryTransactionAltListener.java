/*
 * Click handler that opens FinancialTransaction from the category screen, putting a "serviceID"
 * extra that holds no characters. The category activity passed to the constructor supplies the
 * context and performs the launch.
 */
package app.payment.callbacks;

import android.content.Intent;
import android.view.View;

import com.drarevel.edfa3lywallet.Activities.PaymentServices.FinancialTransaction.FinancialTransaction;
import com.drarevel.edfa3lywallet.Activities.PaymentServices.FinancialTransaction.FinancialTransactionsCategory;

public class CategoryTransactionAltListener implements View.OnClickListener {
    public final FinancialTransactionsCategory category;

    public CategoryTransactionAltListener(FinancialTransactionsCategory category) {
        this.category = category;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(category, FinancialTransaction.class);
        intent.putExtra("serviceID", "");
        // CLEAR_TOP finishes any screens above an existing FinancialTransaction in this task
        // rather than adding another instance.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        category.startActivity(intent);
    }
}
