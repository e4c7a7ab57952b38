/*
 * Click handler for the enquiry button of GovernmentServicesEnquiry. Connectivity is checked
 * first. Offline, it shows notConnect_internet and touches no activity field. Online, it copies
 * numberInput into the activity's number. Only a non-empty number leads to locking the button,
 * storing and showing a LoadingDialog, and calling requestBill.
 */
package app.home.listeners;

import android.view.View;
import android.widget.Toast;

import com.drarevel.edfa3lywallet.Activities.PaymentServices.AdministrativeServices.PaymentGovernmentServices.GovernmentServicesEnquiry;
import com.drarevel.edfa3lywallet.R;

import app.util.NetworkUtils;
import app.utils.LoadingDialog;

/**
 * Reads the entered number and, when it is filled and the device is online, sends the enquiry.
 */
public class EnquiryButtonClickListener implements View.OnClickListener {
    public final GovernmentServicesEnquiry activity;

    public EnquiryButtonClickListener(GovernmentServicesEnquiry activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (NetworkUtils.getInstance(activity.getApplicationContext()).isConnected()) {
            // number is assigned before the empty check, so a blank entry still overwrites the
            // value left from an earlier tap.
            activity.number = activity.numberInput.getText().toString();
            if (activity.number.isEmpty()) {
                Toast.makeText(activity, activity.getResources().getString(R.string.fill_all_f), Toast.LENGTH_LONG).show();
            } else {
                // Disabled until the enquiry answers, so a second tap sends nothing.
                activity.enquiryButton.setClickable(false);
                // progressDialog is set before requestBill is called, so the dialog is already on
                // the activity when the enquiry's reply is handled.
                activity.progressDialog = new LoadingDialog(activity);
                activity.progressDialog.show(false);
                activity.requestBill();
            }
        } else {
            Toast.makeText(activity, activity.getResources().getString(R.string.notConnect_internet), Toast.LENGTH_SHORT).show();
        }
    }
}
