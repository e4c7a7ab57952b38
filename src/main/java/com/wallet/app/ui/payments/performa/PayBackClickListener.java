/*
 * Back-button handler on the payment screen that starts PerformaInquiry, with the payment activity
 * as context.
 */
package com.wallet.app.ui.payments.performa;

import android.content.Intent;
import android.view.View;

import com.drarevel.edfa3lywallet.Activities.PaymentServices.Performa.PerformaInquiry;
import com.drarevel.edfa3lywallet.Activities.PaymentServices.Performa.PerformaPay;

/**
 * Back from the proforma payment to its enquiry.
 */
public class PayBackClickListener implements View.OnClickListener {
    public final PerformaPay activity;

    public PayBackClickListener(PerformaPay activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, PerformaInquiry.class);
        // If a PerformaInquiry is already in the task, CLEAR_TOP finishes every activity above it,
        // this payment screen included, instead of stacking a new enquiry on top.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
    }
}
