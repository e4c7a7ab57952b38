package com.wallet.app.ui.payments.performa;

import android.view.View;
import android.widget.Toast;

import com.drarevel.edfa3lywallet.Activities.PaymentServices.Performa.PerformaPay;
import com.drarevel.edfa3lywallet.R;

import app.util.NetworkUtils;

/**
 * Pays the proforma when the device is online.
 */
public class PayClickListener implements View.OnClickListener {
    public final PerformaPay activity;

    public PayClickListener(PerformaPay activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (NetworkUtils.getInstance(activity.getApplicationContext()).isConnected()) {
            // Disabled before the request so a second tap cannot pay twice.
            activity.pay.setClickable(false);
            activity.loadingDialog.show(false);
            activity.sendPayment();
        } else {
            Toast.makeText(activity, activity.getResources().getString(R.string.notConnect_internet), Toast.LENGTH_SHORT).show();
        }
    }
}
