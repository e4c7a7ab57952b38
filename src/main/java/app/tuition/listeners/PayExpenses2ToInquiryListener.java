/*
 * Back navigation from the PayExpenses2 screen to the inquiry screen. It forwards the activity's
 * serviceID and serviceName under the same extra keys the category listeners use, so the inquiry
 * screen opens again for the same service with CLEAR_TOP and CLEAR_TASK set.
 */
package app.tuition.listeners;

import android.content.Intent;
import android.view.View;

import com.drarevel.edfa3lywallet.Activities.PaymentServices.TuitionExpenses.InquiryExpenses;
import com.drarevel.edfa3lywallet.Activities.PaymentServices.TuitionExpenses.PayExpenses2;

public class PayExpenses2ToInquiryListener implements View.OnClickListener {

    public final PayExpenses2 activity;

    public PayExpenses2ToInquiryListener(PayExpenses2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent inquiryExpenses = new Intent(activity, InquiryExpenses.class);
        inquiryExpenses.putExtra("serviceID", activity.serviceID);
        inquiryExpenses.putExtra("serviceName", activity.serviceName);
        inquiryExpenses.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(inquiryExpenses);
    }
}
