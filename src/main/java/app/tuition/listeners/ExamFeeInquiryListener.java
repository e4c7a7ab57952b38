/*
 * Handles a click on the tuition category screen by opening the inquiry screen for the exam fee
 * service. It passes service ID "258" and the matching service name from resources.
 */
package app.tuition.listeners;

import android.content.Intent;
import android.view.View;

import com.drarevel.edfa3lywallet.Activities.PaymentServices.TuitionExpenses.CategoryTuitionExpenses;
import com.drarevel.edfa3lywallet.Activities.PaymentServices.TuitionExpenses.InquiryExpenses;
import com.drarevel.edfa3lywallet.R;

public class ExamFeeInquiryListener implements View.OnClickListener {

    public final CategoryTuitionExpenses activity;

    public ExamFeeInquiryListener(CategoryTuitionExpenses activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, InquiryExpenses.class);
        // PayExpensesSubmitListener sends "258" to submitPaymentWithReceipt, so this string must
        // match that check character for character.
        intent.putExtra("serviceID", "258");
        intent.putExtra("serviceName", activity.getResources().getString(R.string.examFee));
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
    }
}
