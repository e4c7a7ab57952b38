/*
 * Click handler for GeneralFacilitiesPay's pay button, gated on the connection check. Offline, it
 * only shows notConnect_internet, and the button and dialog are left untouched.
 */
package app.home.listeners.facilities;

import android.view.View;
import android.widget.Toast;

import com.drarevel.edfa3lywallet.Activities.PaymentServices.GeneralFacilities.GeneralFacilitiesPay;
import com.drarevel.edfa3lywallet.R;

import app.util.NetworkUtils;
import app.utils.LoadingDialog;

/**
 * Pay on GeneralFacilitiesPay: locks the button, sets and shows loadingDialog, which payBill's
 * callbacks dismiss, and pays.
 */
public class PayClickListener implements View.OnClickListener {

    private final GeneralFacilitiesPay activity;

    public PayClickListener(GeneralFacilitiesPay activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (NetworkUtils.getInstance(activity.getApplicationContext()).isConnected()) {
            // The button is locked before payBill, so repeated taps while the payment is in flight
            // do not start a second one.
            activity.payButton.setClickable(false);
            activity.loadingDialog = new LoadingDialog(activity);
            activity.loadingDialog.show(false);
            // payBill is called last, after the dialog is stored and shown, so loadingDialog
            // already holds this dialog when payBill's callbacks dismiss it.
            activity.payBill();
        } else
            Toast.makeText(activity, activity.getResources().getString(R.string.notConnect_internet), Toast.LENGTH_SHORT).show();
    }

}
