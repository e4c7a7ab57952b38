/*
 * Inquiry handler for FinancialTransactionOther. If a connection is present and the number field
 * is not empty, it locks the enquiry button, shows a loader, stores the field text as
 * accountNumber and calls requestInquiry. Otherwise it shows one toast and changes nothing.
 */
package app.payment.callbacks;

import android.view.View;
import android.widget.Toast;

import com.drarevel.edfa3lywallet.Activities.PaymentServices.FinancialTransaction.FinancialTransactionOther;
import com.drarevel.edfa3lywallet.R;

import app.utils.LoadingDialog;
import app.util.NetworkUtils;

public class OtherTransactionSubmitListener implements View.OnClickListener {
    public final FinancialTransactionOther other;

    public OtherTransactionSubmitListener(FinancialTransactionOther other) {
        this.other = other;
    }

    @Override
    public void onClick(View view) {
        if (NetworkUtils.getInstance(other.getApplicationContext()).isConnected()) {
            // The emptiness check is on the raw text, so an entry of only spaces passes and goes
            // on to the request.
            if (other.numberInput.getText().toString().isEmpty()) {
                Toast.makeText(other, other.getResources().getString(R.string.fill_all_f), Toast.LENGTH_SHORT).show();
            } else {
                // Locked before the request so a second tap cannot send another inquiry; nothing
                // here unlocks it.
                other.enquiryButton.setClickable(false);
                other.loader = new LoadingDialog(other);
                other.loader.show(true);
                // accountNumber is set before requestInquiry, which gets the value through the
                // shared activity field.
                other.accountNumber = other.numberInput.getText().toString();
                other.requestInquiry();
            }
        } else {
            Toast.makeText(other, other.getResources().getString(R.string.notConnect_internet), Toast.LENGTH_SHORT).show();
        }
    }
}
