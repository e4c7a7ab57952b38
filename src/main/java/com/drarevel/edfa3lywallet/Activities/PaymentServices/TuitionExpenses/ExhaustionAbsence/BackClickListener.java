package com.drarevel.edfa3lywallet.Activities.PaymentServices.TuitionExpenses.ExhaustionAbsence;

import android.content.Intent;
import android.view.View;

/**
 * Returns from the payment screen to the inquiry of the same service, under the keys
 * ExhaustionAbsenceInquiry reads.
 */
public class BackClickListener implements View.OnClickListener {

    public final ExhaustionAbsencePayment activity;

    public BackClickListener(ExhaustionAbsencePayment activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, ExhaustionAbsenceInquiry.class);
        intent.putExtra("title", activity.serviceName);
        intent.putExtra("serviceID", activity.serviceId);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
    }
}
