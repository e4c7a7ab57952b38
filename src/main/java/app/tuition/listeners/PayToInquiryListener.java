/*
 * Back navigation from the PayExpenses screen to the inquiry screen. It carries the activity's
 * serviceId and serviceName under the "serviceID" and "serviceName" keys, so the inquiry screen
 * opens again for the same service.
 */
package app.tuition.listeners;

import android.content.Intent;
import android.view.View;

import com.drarevel.edfa3lywallet.Activities.PaymentServices.TuitionExpenses.InquiryExpenses;
import com.drarevel.edfa3lywallet.Activities.PaymentServices.TuitionExpenses.PayExpenses;

public class PayToInquiryListener implements View.OnClickListener {

    public final PayExpenses activity;

    public PayToInquiryListener(PayExpenses activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, InquiryExpenses.class);
        // Here the field is serviceId, while PayExpenses2 uses serviceID; the extra key is the
        // same for both.
        intent.putExtra("serviceID", activity.serviceId);
        intent.putExtra("serviceName", activity.serviceName);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
    }
}
