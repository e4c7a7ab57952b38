/*
 * Click handler that starts CategoryTuitionExpenses from UniversityExpensesCategory with clear-top
 * flags, using the held activity as both context and starter.
 */
package app.wallet.core.ui.payments.tuition.listeners;

import android.content.Intent;
import android.view.View;

import com.drarevel.edfa3lywallet.Activities.PaymentServices.TuitionExpenses.CategoryTuitionExpenses;
import com.drarevel.edfa3lywallet.Activities.PaymentServices.TuitionExpenses.UniversityExpenses.UniversityExpensesCategory;

/**
 * Goes back from the universities list to the tuition category screen.
 */
public class CategoryBackListener implements View.OnClickListener {

    /**
     * The universities screen this listener is attached to.
     */
    public final UniversityExpensesCategory activity;

    public CategoryBackListener(UniversityExpensesCategory activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, CategoryTuitionExpenses.class);
        // With CLEAR_TOP, if CategoryTuitionExpenses is already in the task, the screens above it
        // are closed instead of a second copy being stacked.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
    }
}
