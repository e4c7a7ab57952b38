/*
 * Sends a businessmen payment on click. Online, it locks the pay button, shows a new loading
 * dialog, then calls sendPayment on the pay screen. Offline, it shows a no-connection toast
 * instead.
 */
package app.payments.businessmen.listeners;

import android.view.View;
import android.widget.Toast;

import app.utils.LoadingDialog;
import app.util.NetworkUtils;

import com.drarevel.edfa3lywallet.Activities.PaymentServices.FinancialTransaction.BusinessMen.BusinessMenPay;
import com.drarevel.edfa3lywallet.R;

public class PaySubmitListener implements View.OnClickListener {

    private final BusinessMenPay pay;

    public PaySubmitListener(BusinessMenPay pay) {
        this.pay = pay;
    }

    @Override
    public void onClick(View v) {
        if (NetworkUtils.getInstance(pay.getApplicationContext()).isConnected()) {
            // The first pay is this screen; the second is its clickable pay control, locked so a
            // repeat tap cannot send a second payment.
            pay.pay.setClickable(false);
            pay.loadingDialog = new LoadingDialog(pay);
            pay.loadingDialog.show(false);
            pay.sendPayment();
        } else {
            Toast.makeText(pay, pay.getResources().getText(R.string.notConnect_internet), Toast.LENGTH_SHORT).show();
        }
    }

}
