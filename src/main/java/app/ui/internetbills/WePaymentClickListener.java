/*
 * Starts a WE bill payment through WePayment.payBill when the device is connected, and otherwise
 * shows a no-internet toast.
 */
package app.ui.internetbills;

import android.view.View;
import android.widget.Toast;

import com.drarevel.edfa3lywallet.Activities.PaymentServices.InternetBills.WePayment;
import com.drarevel.edfa3lywallet.R;

import app.util.NetworkUtils;

/**
 * Starts the WE bill payment
 * when clicked.
 */
public class WePaymentClickListener implements View.OnClickListener {
    //The activity using the click listener
    private final WePayment activity;

    public WePaymentClickListener(WePayment activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (NetworkUtils.getInstance(activity.getApplicationContext()).isConnected()) {
            // Uses the activity's existing loadingDialog, so that dialog must be created before
            // the button can be clicked. The dialog is shown and the button disabled before
            // payBill, so they cover the whole request.
            activity.loadingDialog.show(false);
            activity.payBillButton.setEnabled(false);
            activity.payBill();
        } else
            Toast.makeText(activity, activity.getResources().getString(R.string.notConnect_internet), Toast.LENGTH_SHORT).show();
    }
}
