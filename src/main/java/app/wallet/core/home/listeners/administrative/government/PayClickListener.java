/*
 * Pay button of GovernmentServicesPay. When online, it locks the button, stores and shows a new
 * LoadingDialog in progressDialog, and calls sendPayment. When offline, it only shows a toast and
 * leaves the button usable.
 */
package app.wallet.core.home.listeners.administrative.government;

import android.view.View;
import android.widget.Toast;

import com.drarevel.edfa3lywallet.Activities.PaymentServices.AdministrativeServices.PaymentGovernmentServices.GovernmentServicesPay;
import com.drarevel.edfa3lywallet.R;

import app.util.NetworkUtils;
import app.utils.LoadingDialog;

/**
 * Pays the enquired bill when the device is online.
 */
public class PayClickListener implements View.OnClickListener {
    public final GovernmentServicesPay activity;

    public PayClickListener(GovernmentServicesPay activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (NetworkUtils.getInstance(activity.getApplicationContext()).isConnected()) {
            // Disabled before the request so a second tap cannot pay twice.
            activity.payButton.setClickable(false);
            // The dialog is stored on the activity rather than kept local, so code outside this
            // listener can reach it after the payment starts.
            activity.progressDialog = new LoadingDialog(activity);
            activity.progressDialog.show(false);
            // Called last, so the button is already locked and the dialog already set when the
            // request begins.
            activity.sendPayment();
        } else {
            // The button was not disabled on this path, so the user can tap again once online.
            Toast.makeText(activity, activity.getResources().getString(R.string.notConnect_internet), Toast.LENGTH_SHORT).show();
        }
    }
}
