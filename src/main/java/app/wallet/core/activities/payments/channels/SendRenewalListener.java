/*
 * Starts a renewal charge inquiry on the RenewART screen once the device is online and both the
 * subscription number and duration fields hold text, copying them into number and code before
 * calling requestCharge.
 */
package app.wallet.core.activities.payments.channels;

import android.view.View;
import android.widget.Toast;

import app.utils.LoadingDialog;
import app.util.NetworkUtils;

import com.drarevel.edfa3lywallet.Activities.PaymentServices.Channels.RenewART;
import com.drarevel.edfa3lywallet.R;

public class SendRenewalListener implements View.OnClickListener {

    private final RenewART renewART;

    public SendRenewalListener(RenewART renewART) {
        this.renewART = renewART;
    }

    @Override
    public void onClick(View v) {
        if (NetworkUtils.getInstance(renewART.getApplicationContext()).isConnected()) {
            // Either field being empty stops the request with one toast; only emptiness is
            // checked, so any non-empty text is sent as typed.
            if (renewART.subscriptionNum.getText().toString().isEmpty()
                    || renewART.subscriptionDuration.getText().toString().isEmpty()) {
                Toast.makeText(renewART, renewART.getResources().getString(R.string.fill_all_f), Toast.LENGTH_SHORT).show();
            } else {
                // number and code are read by requestCharge, then by payRenewal and the receipt.
                renewART.sendButton.setClickable(false);
                renewART.number = renewART.subscriptionNum.getText().toString();
                renewART.code = renewART.subscriptionDuration.getText().toString();
                renewART.progress = new LoadingDialog(renewART);
                renewART.progress.show(true);
                renewART.requestCharge();
            }
        } else {
            Toast.makeText(renewART, renewART.getResources().getString(R.string.notConnect_internet), Toast.LENGTH_SHORT).show();
        }
    }

}
