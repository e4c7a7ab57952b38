/*
 * Each click builds a Home Intent from the stored category activity and starts it from that
 * activity, so the listener keeps no other state.
 */
package app.payment.callbacks;

import android.content.Intent;
import android.view.View;

import com.drarevel.edfa3lywallet.Activities.Home;
import com.drarevel.edfa3lywallet.Activities.PaymentServices.FinancialTransaction.FinancialTransactionsCategory;

/**
 * Returns from the category screen to Home, clearing the task.
 */
public class CategoryHomeListener implements View.OnClickListener {
    public final FinancialTransactionsCategory category;

    public CategoryHomeListener(FinancialTransactionsCategory category) {
        this.category = category;
    }

    @Override
    public void onClick(View view) {
        Intent homeIntent = new Intent(category, Home.class);
        // NEW_TASK with CLEAR_TASK empties the current task before Home starts, so Home becomes
        // the task's root and Back from it does not lead to the category screen.
        homeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        category.startActivity(homeIntent);
    }
}
