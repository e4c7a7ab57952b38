package app.payment.callbacks;

import android.view.View;
import android.widget.Toast;

import com.drarevel.edfa3lywallet.Activities.PaymentServices.FinancialTransaction.PayEgyptBank;
import com.drarevel.edfa3lywallet.R;

import app.utils.LoadingDialog;
import app.util.NetworkUtils;

/**
 * Pay handler for PayEgyptBank. All four inputs must be non-empty; no length or format check is
 * made.
 */
public class PayEgyptBankSubmitListener implements View.OnClickListener {
    public final PayEgyptBank bank;

    public PayEgyptBankSubmitListener(PayEgyptBank bank) {
        this.bank = bank;
    }

    @Override
    public void onClick(View view) {
        if (NetworkUtils.getInstance(bank.getApplicationContext()).isConnected()) {
            // The fields are copied before the check, so they keep the typed text even when a
            // toast rejects the tap.
            bank.beneficiaryName = bank.beneficiaryNameInput.getText().toString();
            bank.accountNumber = bank.accountNumberInput.getText().toString();
            bank.amount = bank.amountInput.getText().toString();
            bank.phoneNumber = bank.phoneInput.getText().toString();
            if (!bank.amount.isEmpty() && !bank.accountNumber.isEmpty() && !bank.beneficiaryName.isEmpty() && !bank.phoneNumber.isEmpty()) {
                // Locked before the request so one tap sends one payment. It is not unlocked here.
                bank.payButton.setClickable(false);
                bank.loadingDialog = new LoadingDialog(bank);
                bank.loadingDialog.show(false);
                bank.submitPayment();
            } else {
                Toast.makeText(bank, bank.getResources().getString(R.string.fill_all_f), 0).show();
            }
        } else {
            Toast.makeText(bank, bank.getResources().getString(R.string.notConnect_internet), 0).show();
        }
    }
}
