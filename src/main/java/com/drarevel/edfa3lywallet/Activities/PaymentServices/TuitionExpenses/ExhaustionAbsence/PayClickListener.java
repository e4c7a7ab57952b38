/*
 * Handles the pay button on the exhaustion and absence payment screen. When the device is online
 * it locks the button, puts a new loading dialog on the activity and calls submitPayment; offline
 * it only shows a toast.
 */
package com.drarevel.edfa3lywallet.Activities.PaymentServices.TuitionExpenses.ExhaustionAbsence;

import android.view.View;
import android.widget.Toast;

import app.util.NetworkUtils;
import app.utils.LoadingDialog;
import com.drarevel.edfa3lywallet.R;

/**
 * Starts the exhaustion and absence payment.
 */
public class PayClickListener implements View.OnClickListener {

    public final ExhaustionAbsencePayment activity;

    public PayClickListener(ExhaustionAbsencePayment activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (NetworkUtils.getInstance(activity.getApplicationContext()).isConnected()) {
            // Disabled before the request so a second tap does not pay twice.
            activity.payButton.setClickable(false);
            // A new dialog replaces the activity's previous one on every tap that gets this far.
            activity.loadingDialog = new LoadingDialog(activity);
            activity.loadingDialog.show(false);
            activity.submitPayment();
        } else {
            Toast.makeText(activity, activity.getResources().getText(R.string.notConnect_internet), Toast.LENGTH_SHORT).show();
        }
    }
}
