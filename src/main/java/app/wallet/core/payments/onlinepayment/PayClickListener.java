/*
 * Click handler for the pay button of a PaymentOnlinePayment screen. With a network connection it
 * locks the button, shows the loading dialog and calls payBill; without one it only shows a toast.
 */
package app.wallet.core.payments.onlinepayment;

import android.view.View;
import android.widget.Toast;

import app.util.NetworkUtils;

import com.drarevel.edfa3lywallet.Activities.PaymentServices.OnlinePayment.PaymentOnlinePayment;
import com.drarevel.edfa3lywallet.R;

/**
 * Pays the enquired bill. payBill's callbacks dismiss the dialog and re-enable the button.
 */
public class PayClickListener implements View.OnClickListener {

    private final PaymentOnlinePayment payment;

    public PayClickListener(PaymentOnlinePayment payment) {
        this.payment = payment;
    }

    @Override
    public void onClick(View v) {
        if (NetworkUtils.getInstance(payment.getApplicationContext()).isConnected()) {
            // The button is locked before the request so that repeated taps cannot start a second
            // payment while the first is pending.
            payment.payOnlineButton.setClickable(false);
            payment.loadingDialog.show(false);
            payment.payBill();
        } else {
            Toast.makeText(payment, payment.getResources().getString(R.string.notConnect_internet), Toast.LENGTH_SHORT).show();
        }
    }

}
