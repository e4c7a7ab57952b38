/*
 * Pays the games bill on click when the device is online. It locks payOnlineButton, shows a new
 * loading dialog and calls payBill; offline, it only shows a toast.
 */
package app.payments.games.listeners;

import android.view.View;
import android.widget.Toast;

import app.utils.LoadingDialog;
import app.util.NetworkUtils;

import com.drarevel.edfa3lywallet.Activities.PaymentServices.Games.GamesPayment;
import com.drarevel.edfa3lywallet.R;

public class PaymentRetryListener implements View.OnClickListener {

    private final GamesPayment payment;

    public PaymentRetryListener(GamesPayment payment) {
        this.payment = payment;
    }

    @Override
    public void onClick(View v) {
        if (NetworkUtils.getInstance(payment.getApplicationContext()).isConnected()) {
            // The button is locked before payBill, so a second tap cannot send another payment
            // while this one runs.
            payment.payOnlineButton.setClickable(false);
            payment.loadingDialog = new LoadingDialog(payment);
            payment.loadingDialog.show(false);
            payment.payBill();
        } else {
            Toast.makeText(payment, payment.getResources().getText(R.string.notConnect_internet), Toast.LENGTH_SHORT).show();
        }
    }

}
