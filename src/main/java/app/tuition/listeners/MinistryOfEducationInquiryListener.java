/*
 * Opens the inquiry screen from the tuition category screen for the Ministry of Education service.
 * It sends service ID "217" and its resource name.
 */
package app.tuition.listeners;

import android.content.Intent;
import android.view.View;

import com.drarevel.edfa3lywallet.Activities.PaymentServices.TuitionExpenses.CategoryTuitionExpenses;
import com.drarevel.edfa3lywallet.Activities.PaymentServices.TuitionExpenses.InquiryExpenses;
import com.drarevel.edfa3lywallet.R;

public class MinistryOfEducationInquiryListener implements View.OnClickListener {

    public final CategoryTuitionExpenses activity;

    public MinistryOfEducationInquiryListener(CategoryTuitionExpenses activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, InquiryExpenses.class);
        // PayExpensesSubmitListener compares against this value to choose submitPayment, so both
        // strings must match exactly.
        intent.putExtra("serviceID", "217");
        intent.putExtra("serviceName", activity.getResources().getString(R.string.TheMinistryofEducation));
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
    }
}
