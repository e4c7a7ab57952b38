/*
 * Back-button handler that starts Home, using the enquiry activity it was built with as the
 * context.
 */
package com.wallet.app.ui.payments.performa;

import android.content.Intent;
import android.view.View;

import com.drarevel.edfa3lywallet.Activities.Home;
import com.drarevel.edfa3lywallet.Activities.PaymentServices.Performa.PerformaInquiry;

/**
 * Leaves the proforma enquiry for Home, where the printer-based payments return.
 */
public class BackClickListener implements View.OnClickListener {
    public final PerformaInquiry activity;

    public BackClickListener(PerformaInquiry activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, Home.class);
        // NEW_TASK together with CLEAR_TASK empties the current task before Home starts as its
        // root, so Back from Home cannot return to the enquiry.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }
}
