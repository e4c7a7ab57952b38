/*
 * Opens the inquiry screen from the tuition category screen for the payOramnaExpenses service. It
 * sends an empty service ID and the service name from resources, with the CLEAR_TOP and CLEAR_TASK
 * flags.
 */
package app.tuition.listeners;

import android.content.Intent;
import android.view.View;

import com.drarevel.edfa3lywallet.Activities.PaymentServices.TuitionExpenses.CategoryTuitionExpenses;
import com.drarevel.edfa3lywallet.Activities.PaymentServices.TuitionExpenses.InquiryExpenses;
import com.drarevel.edfa3lywallet.R;

public class PayOramnaInquiryListener implements View.OnClickListener {

    public final CategoryTuitionExpenses activity;

    public PayOramnaInquiryListener(CategoryTuitionExpenses activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, InquiryExpenses.class);
        intent.putExtra("serviceID", "");
        intent.putExtra("serviceName", activity.getResources().getString(R.string.payOramnaExpenses));
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // The category activity is held in a final field and used as the launching context, so
        // each listener instance serves one activity.
        activity.startActivity(intent);
    }
}
