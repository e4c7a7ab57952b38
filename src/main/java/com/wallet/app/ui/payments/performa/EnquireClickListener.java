/*
 * Enquire-button handler that checks connectivity and copies the two text inputs into the
 * activity's governorete and phone fields. Only when both are non-empty does it lock the button,
 * open a new LoadingDialog and call sendInquiry; any failed check shows a toast.
 */
package com.wallet.app.ui.payments.performa;

import android.view.View;
import android.widget.Toast;

import com.drarevel.edfa3lywallet.Activities.PaymentServices.Performa.PerformaInquiry;
import com.drarevel.edfa3lywallet.R;

import app.util.NetworkUtils;
import app.utils.LoadingDialog;

/**
 * Reads governorate and phone and asks the server for the pending proforma when online.
 */
public class EnquireClickListener implements View.OnClickListener {
    public final PerformaInquiry activity;

    public EnquireClickListener(PerformaInquiry activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (NetworkUtils.getInstance(activity.getApplicationContext()).isConnected()) {
            // Stored on the activity rather than passed, because sendInquiry takes no arguments.
            // The text is not trimmed, so a field holding only spaces passes the empty check.
            activity.governorete = activity.gov.getText().toString();
            activity.phone = activity.tele.getText().toString();
            if (activity.governorete.isEmpty() || activity.phone.isEmpty()) {
                Toast.makeText(activity, activity.getResources().getString(R.string.fill_all_f), Toast.LENGTH_SHORT).show();
            } else {
                // Disabled before the request so a second tap cannot send it twice.
                activity.enquire.setClickable(false);
                // A new dialog is built on every accepted tap and replaces the earlier reference
                // in loadingDialog.
                activity.loadingDialog = new LoadingDialog(activity);
                activity.loadingDialog.show(false);
                activity.sendInquiry();
            }
        } else {
            Toast.makeText(activity, activity.getResources().getString(R.string.notConnect_internet), Toast.LENGTH_SHORT).show();
        }
    }
}
