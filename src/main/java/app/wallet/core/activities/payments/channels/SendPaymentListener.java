/*
 * Starts a card-number inquiry on the SendSignal screen. It checks the connection, then a
 * non-empty card number, and only then locks the controls, shows a cancelable spinner and calls
 * requestSignal.
 */
package app.wallet.core.activities.payments.channels;

import android.view.View;
import android.widget.Toast;

import app.utils.LoadingDialog;
import app.util.NetworkUtils;

import com.drarevel.edfa3lywallet.Activities.PaymentServices.Channels.SendSignal;
import com.drarevel.edfa3lywallet.R;

public class SendPaymentListener implements View.OnClickListener {

    private final SendSignal sendSignal;

    public SendPaymentListener(SendSignal sendSignal) {
        this.sendSignal = sendSignal;
    }

    @Override
    public void onClick(View v) {
        if (NetworkUtils.getInstance(sendSignal.getApplicationContext()).isConnected()) {
            // Only emptiness is checked, so any other text, spaces included, goes to the inquiry
            // as typed.
            if (sendSignal.cardNumberInput.getText().toString().isEmpty()) {
                Toast.makeText(sendSignal, sendSignal.getResources().getString(R.string.fill_all_f), Toast.LENGTH_SHORT).show();
            } else {
                // The card number is kept for paySignal; the input is locked until the inquiry
                // ends without a payment.
                sendSignal.sendButton.setClickable(false);
                sendSignal.cardNumberInput.setEnabled(false);
                sendSignal.cardNumberValue = sendSignal.cardNumberInput.getText().toString();
                // A fresh dialog is created on each accepted tap and replaces the one held in
                // progress.
                sendSignal.progress = new LoadingDialog(sendSignal);
                sendSignal.progress.show(true);
                sendSignal.requestSignal();
            }
        } else {
            // With no connection nothing is locked or sent, so the user can tap again once online.
            Toast.makeText(sendSignal, sendSignal.getResources().getString(R.string.notConnect_internet), Toast.LENGTH_SHORT).show();
        }
    }

}
