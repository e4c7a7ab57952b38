/*
 * Handles a click on the tuition category screen by opening the inquiry screen for the enrollment
 * fee service. It sends an empty service ID and the service name read from string resources, and
 * sets the CLEAR_TOP and CLEAR_TASK flags.
 */
package app.tuition.listeners;

import android.content.Intent;
import android.view.View;

import com.drarevel.edfa3lywallet.Activities.PaymentServices.TuitionExpenses.CategoryTuitionExpenses;
import com.drarevel.edfa3lywallet.Activities.PaymentServices.TuitionExpenses.InquiryExpenses;
import com.drarevel.edfa3lywallet.R;

public class EnrollmentFeeInquiryListener implements View.OnClickListener {

    public final CategoryTuitionExpenses activity;

    public EnrollmentFeeInquiryListener(CategoryTuitionExpenses activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, InquiryExpenses.class);
        intent.putExtra("serviceID", "");
        // The name is read from resources at click time, so it follows the app's current language.
        intent.putExtra("serviceName", activity.getResources().getString(R.string.Fee_enrollment_teachers));
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
    }
}
