/*
 * On click, opens the BTechBill screen from CategoryOnlinePayment.
 */
package app.payments.onlinepayment;

import android.content.Intent;
import android.view.View;

import com.drarevel.edfa3lywallet.Activities.PaymentServices.FinancialTransaction.BTechBill;
import com.drarevel.edfa3lywallet.Activities.PaymentServices.OnlinePayment.CategoryOnlinePayment;

public class CategoryBTechBillListener implements View.OnClickListener {

    /**
     * The owning activity is both the Intent's context and the activity that starts it.
     */
    private final CategoryOnlinePayment category;

    public CategoryBTechBillListener(CategoryOnlinePayment category) {
        this.category = category;
    }

    @Override
    public void onClick(View v) {
        // BTechBill has its service id built in, so no extras are needed.
        Intent intent = new Intent(category, BTechBill.class);
        // With CLEAR_TOP, if BTechBill is already in this task, the screens above it are closed
        // before it is shown.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        category.startActivity(intent);
    }

}
