/*
 * Opens FinancialTransaction from CategoryOnlinePayment, with the service id "326" as its only
 * extra.
 */
package app.payments.onlinepayment;

import android.content.Intent;
import android.view.View;

import com.drarevel.edfa3lywallet.Activities.PaymentServices.FinancialTransaction.FinancialTransaction;
import com.drarevel.edfa3lywallet.Activities.PaymentServices.OnlinePayment.CategoryOnlinePayment;

public class CategoryFinancialTransaction326Listener implements View.OnClickListener {

    private final CategoryOnlinePayment category;

    public CategoryFinancialTransaction326Listener(CategoryOnlinePayment category) {
        this.category = category;
    }

    @Override
    public void onClick(View v) {
        // FinancialTransaction reads the id with getStringExtra and names the wallet after it.
        Intent intent = new Intent(category, FinancialTransaction.class);
        // With CLEAR_TOP, if FinancialTransaction is already in this task, the screens above it
        // are closed first.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // The key is serviceID with a lowercase s, and the value is a String, so a different key
        // or an int value would give getStringExtra nothing to read.
        intent.putExtra("serviceID", "326");
        category.startActivity(intent);
    }

}
