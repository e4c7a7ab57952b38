/*
 * Click handler for the bill inquiry. With a connection and a non-empty code field, it locks the
 * inquiry button, shows a loading dialog, copies the code into the screen and calls inquireBill.
 * With no connection or an empty field, it only shows a short toast.
 */
package app.payment.callbacks;

import android.view.View;
import android.widget.Toast;

import app.utils.LoadingDialog;
import app.util.NetworkUtils;

import com.drarevel.edfa3lywallet.Activities.PaymentServices.FinancialTransaction.BTechBill;
import com.drarevel.edfa3lywallet.R;

public class BTechSubmitListener implements View.OnClickListener {

    public final BTechBill bill;

    public BTechSubmitListener(BTechBill bill) {
        this.bill = bill;
    }

    @Override
    public void onClick(View view) {
        if (NetworkUtils.getInstance(this.bill.getApplicationContext()).isConnected()) {
            if (bill.codeInput.getText().toString().isEmpty()) {
                Toast.makeText(this.bill, this.bill.getResources().getString(R.string.fill_all_f),
                        Toast.LENGTH_SHORT).show();
            }else {
                this.bill.inquiryButton.setClickable(false);
                this.bill.loadingDialog = new LoadingDialog(this.bill);
                this.bill.loadingDialog.show(true);
                // The code is copied into the screen only after the empty check passes and just
                // before inquireBill is called. The text is not trimmed, so a single space counts
                // as filled.
                this.bill.code = this.bill.codeInput.getText().toString();
                this.bill.inquireBill();
            }
        }else {
            Toast.makeText(this.bill, this.bill.getResources().getString(R.string.notConnect_internet),
                    Toast.LENGTH_SHORT).show();
        }
    }
}
