/*
 * Click handler that starts UniversityExpensesCategory from the inquiry screen with clear-top
 * flags. It passes no extras, so the list screen opens without a university chosen.
 */
package app.wallet.core.ui.payments.tuition.listeners;

import android.content.Intent;
import android.view.View;

import com.drarevel.edfa3lywallet.Activities.PaymentServices.TuitionExpenses.UniversityExpenses.UniversityExpensesCategory;
import com.drarevel.edfa3lywallet.Activities.PaymentServices.TuitionExpenses.UniversityExpenses.UniversityExpensesInquiry;

/**
 * Goes back from the university inquiry to the universities list.
 */
public class InquiryBackListener implements View.OnClickListener {

    /**
     * The inquiry screen this listener is attached to.
     */
    public final UniversityExpensesInquiry activity;

    public InquiryBackListener(UniversityExpensesInquiry activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, UniversityExpensesCategory.class);
        // With CLEAR_TOP, an existing UniversityExpensesCategory in the task is brought back and
        // the screens above it are closed.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
    }
}
