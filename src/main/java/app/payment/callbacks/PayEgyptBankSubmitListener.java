/*
 * Submit handler for PayEgyptBank. Online, it copies four text fields into the activity's public
 * fields and, if all four are non-empty, locks the pay button, shows a LoadingDialog and calls
 * submitInquiry, which uses those fields. Any missing field or no connection leads only to a
 * toast.
 */
package app.payment.callbacks;

import android.view.View;
import android.widget.Toast;

import com.drarevel.edfa3lywallet.Activities.PaymentServices.FinancialTransaction.PayEgyptBank;
import com.drarevel.edfa3lywallet.R;

import app.utils.LoadingDialog;
import app.util.NetworkUtils;

public class PayEgyptBankSubmitListener implements View.OnClickListener {
    public final PayEgyptBank bank;

    public PayEgyptBankSubmitListener(PayEgyptBank bank) {
        this.bank = bank;
    }

    @Override
    public void onClick(View view) {
        if (NetworkUtils.getInstance(bank.getApplicationContext()).isConnected()) {
            // The fields are copied before validation, so a failed check still leaves the
            // activity's fields holding the latest text.
            bank.token = bank.nameField.getText().toString();
            bank.billerCode = bank.nationalIdField.getText().toString();
            bank.amount = bank.amountField.getText().toString();
            bank.customerId = bank.phoneField.getText().toString();
            // All four are required; any empty one, e.g. amount "" with the rest filled, shows
            // fill_all_f and sends nothing.
            if (!bank.amount.isEmpty() && !bank.billerCode.isEmpty() && !bank.token.isEmpty() && !bank.customerId.isEmpty()) {
                // Disabled before the request so repeated taps cannot send more submissions; this
                // listener never re-enables it.
                bank.payButton.setClickable(false);
                bank.loadingDialog = new LoadingDialog(bank);
                bank.loadingDialog.show(false);
                bank.submitInquiry();
            } else {
                Toast.makeText(bank, bank.getResources().getString(R.string.fill_all_f), Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(bank, bank.getResources().getString(R.string.notConnect_internet), Toast.LENGTH_SHORT).show();
        }
    }
}
