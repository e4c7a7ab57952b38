/*
 * Submit handler for OneCardPay that, when a connection is available, disables the pay button,
 * shows a new LoadingDialog and calls submitInquiry. No input is read or checked here before the
 * request starts.
 */
package app.payment.callbacks;

import android.view.View;
import android.widget.Toast;

import com.drarevel.edfa3lywallet.Activities.PaymentServices.FinancialTransaction.OneCardPay;
import com.drarevel.edfa3lywallet.R;

import app.utils.LoadingDialog;
import app.util.NetworkUtils;

public class OneCardPaySubmitListener implements View.OnClickListener {
    public final OneCardPay pay;

    public OneCardPaySubmitListener(OneCardPay pay) {
        this.pay = pay;
    }

    @Override
    public void onClick(View view) {
        if (NetworkUtils.getInstance(pay.getApplicationContext()).isConnected()) {
            // Turned off before the request so repeated taps cannot start another submitInquiry;
            // this listener never turns it back on.
            pay.payButton.setClickable(false);
            pay.loadingDialog = new LoadingDialog(pay);
            pay.loadingDialog.show(false);
            pay.submitInquiry();
        } else {
            // Offline, the button stays clickable and only the notConnect_internet toast is shown.
            Toast.makeText(pay, pay.getResources().getString(R.string.notConnect_internet), Toast.LENGTH_SHORT).show();
        }
    }
}
