package com.wallet.core.screens.payments.internet;

import android.view.View;

import com.drarevel.edfa3lywallet.Activities.PaymentServices.InternetBills.WePayment;

/**
 * Update on WePayment: shows the row where another amount can be typed and inquired.
 */
public class WePaymentUpdateClickListener implements View.OnClickListener {

    private final WePayment activity;

    public WePaymentUpdateClickListener(WePayment activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.billLayout.setVisibility(View.VISIBLE);
    }

}
