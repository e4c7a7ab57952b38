/*
 * Click handler on the category screen that opens the bill screen with no extras, the same way the
 * other flagged category listeners open their screens.
 */
package app.payment.callbacks;

import android.content.Intent;
import android.view.View;

import com.drarevel.edfa3lywallet.Activities.PaymentServices.FinancialTransaction.BTechBill;
import com.drarevel.edfa3lywallet.Activities.PaymentServices.FinancialTransaction.FinancialTransactionsCategory;

public class BTechCategoryListener implements View.OnClickListener {

    public final FinancialTransactionsCategory category;

    public BTechCategoryListener(FinancialTransactionsCategory category) {
        this.category = category;
    }

    @Override
    public void onClick(View view) {
        Intent bTech = new Intent(this.category, BTechBill.class);
        // Unlike the home listeners, no new-task flag is added here; the two clear flags are
        // joined with a bitwise OR into one flag set.
        bTech.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                Intent.FLAG_ACTIVITY_CLEAR_TASK);
      this.category.startActivity(bTech);
    }
}
