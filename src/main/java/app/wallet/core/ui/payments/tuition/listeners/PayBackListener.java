/*
 * Click handler that returns from UniversityExpensesPay to UniversityExpensesInquiry with
 * clear-top flags.
 */
package app.wallet.core.ui.payments.tuition.listeners;

import android.content.Intent;
import android.view.View;

import com.drarevel.edfa3lywallet.Activities.PaymentServices.TuitionExpenses.UniversityExpenses.UniversityExpensesInquiry;
import com.drarevel.edfa3lywallet.Activities.PaymentServices.TuitionExpenses.UniversityExpenses.UniversityExpensesPay;

/**
 * Returns from the university payment to the inquiry of the same university, under the keys
 * UniversityExpensesInquiry reads.
 */
public class PayBackListener implements View.OnClickListener {

    /**
     * The payment screen whose serviceId and serviceName are sent back.
     */
    public final UniversityExpensesPay activity;

    public PayBackListener(UniversityExpensesPay activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, UniversityExpensesInquiry.class);
        // Both values come from the pay screen's own fields, so the inquiry reopens for the same
        // university the payment was for.
        intent.putExtra("ServiceID", activity.serviceId);
        intent.putExtra("ServiceName", activity.serviceName);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
    }
}
