/*
 * Click handler for BeinSportPay's pay button. Online, it locks payButton, puts a new
 * LoadingDialog in progressHolder, shows it, then calls sendPayment. Offline, it only shows
 * notConnect_internet and leaves the button active.
 */
package app.home.listeners.channels;

import android.view.View;
import android.widget.Toast;

import app.utils.LoadingDialog;
import app.util.NetworkUtils;

import com.drarevel.edfa3lywallet.Activities.PaymentServices.Channels.BeinSportPay;
import com.drarevel.edfa3lywallet.R;

public class BeinSportPayClickListener implements View.OnClickListener {

    private final BeinSportPay pay;

    public BeinSportPayClickListener(BeinSportPay pay) {
        this.pay = pay;
    }

    @Override
    public void onClick(View v) {
        // The pay button is disabled before sendPayment so a second tap cannot pay twice.
        if (NetworkUtils.getInstance(pay.getApplicationContext()).isConnected()) {
            pay.payButton.setClickable(false);
            // progressHolder is assigned before sendPayment runs, so the dialog is already on the
            // activity when the payment's answer is handled.
            pay.progressHolder = new LoadingDialog(pay);
            pay.progressHolder.show(false);
            pay.sendPayment();
        } else {
            Toast.makeText(pay, pay.getResources().getText(R.string.notConnect_internet), Toast.LENGTH_SHORT).show();
        }
    }

}
