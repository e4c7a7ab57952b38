/*
 * Click handler that pays the invoice. With a connection, it locks the pay button, shows a loading
 * dialog and calls payInvoice; with none, it only shows a short toast. No input fields are read or
 * checked here.
 */
package app.ui.invoice.listeners;

import android.view.View;
import android.widget.Toast;

import app.utils.LoadingDialog;
import app.util.NetworkUtils;

import com.drarevel.edfa3lywallet.Activities.PaymentServices.CompanyInvoices.CompanyInvoicesPay;
import com.drarevel.edfa3lywallet.R;

public class PaySubmitListener implements View.OnClickListener {

    public final CompanyInvoicesPay pay;

    public PaySubmitListener(CompanyInvoicesPay pay) {
        this.pay = pay;
    }

    @Override
    public void onClick(View view) {
        if (NetworkUtils.getInstance(this.pay.getApplicationContext()).isConnected()) {
           // The pay button is locked before the request is made, so further taps on it cannot
           // start a second payment.
           this.pay.payButton.setClickable(false);
            this.pay.loadingDialog = new LoadingDialog(this.pay);
            this.pay.loadingDialog.show(false);
            this.pay.payInvoice();
        }else {
            Toast.makeText(this.pay, this.pay.getResources().getString(R.string.notConnect_internet),
                    Toast.LENGTH_SHORT).show();
        }
    }
}
