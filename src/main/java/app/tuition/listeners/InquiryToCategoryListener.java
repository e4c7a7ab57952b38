/*
 * Back navigation from the inquiry screen to the tuition category screen. It uses the CLEAR_TOP
 * and CLEAR_TASK flags and adds no extras. The category screen's listeners set serviceID and
 * serviceName again when the user picks a service.
 */
package app.tuition.listeners;

import android.content.Intent;
import android.view.View;

import com.drarevel.edfa3lywallet.Activities.PaymentServices.TuitionExpenses.CategoryTuitionExpenses;
import com.drarevel.edfa3lywallet.Activities.PaymentServices.TuitionExpenses.InquiryExpenses;

public class InquiryToCategoryListener implements View.OnClickListener {

    public final InquiryExpenses activity;

    public InquiryToCategoryListener(InquiryExpenses activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent inquiryExpenses = new Intent(activity, CategoryTuitionExpenses.class);
        inquiryExpenses.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(inquiryExpenses);
    }
}
