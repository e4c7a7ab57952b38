/*
 * Submit handler for FinancialTransaction. It reads the mobile and amount fields into the activity
 * and checks them in order: both non-empty, then mobile exactly 11 characters. Only then does it
 * lock the pay button, show a LoadingDialog and call fetchTransactionCost, which uses the stored
 * values. Each failed check shows its own toast and changes nothing else.
 */
package app.payment.callbacks;

import android.view.View;
import android.widget.Toast;

import com.drarevel.edfa3lywallet.Activities.PaymentServices.FinancialTransaction.FinancialTransaction;
import com.drarevel.edfa3lywallet.R;

import app.utils.LoadingDialog;
import app.util.NetworkUtils;

public class TransactionSubmitListener implements View.OnClickListener {
    public final FinancialTransaction transaction;

    public TransactionSubmitListener(FinancialTransaction transaction) {
        this.transaction = transaction;
    }

    @Override
    public void onClick(View view) {
        if (NetworkUtils.getInstance(transaction.getApplicationContext()).isConnected()) {
            // Both values are stored before the checks, so they stay set even when validation
            // fails.
            transaction.mobileNumber = transaction.mobileText.getText().toString();
            transaction.transferAmount = transaction.amountText.getText().toString();
            // An empty field of either kind gives the fill_all_f toast, shown with LENGTH_LONG
            // unlike the other toasts here.
            if (!transaction.mobileNumber.isEmpty() && !transaction.transferAmount.isEmpty()) {
                // Only the character count is checked, e.g. a 10-character entry shows num_11,
                // while any 11 characters pass, whatever they are.
                if (transaction.mobileNumber.length() != 11) {
                    Toast.makeText(transaction, transaction.getResources().getString(R.string.num_11), Toast.LENGTH_SHORT).show();
                } else {
                    // Locked before fetchTransactionCost so another tap cannot start a second cost
                    // request while the dialog is up.
                    transaction.payButton.setClickable(false);
                    transaction.loadingDialog = new LoadingDialog(transaction);
                    transaction.loadingDialog.show(false);
                    transaction.fetchTransactionCost();
                }
            } else {
                Toast.makeText(transaction, transaction.getResources().getString(R.string.fill_all_f), Toast.LENGTH_LONG).show();
            }
        } else {
            Toast.makeText(transaction, transaction.getResources().getString(R.string.notConnect_internet), Toast.LENGTH_SHORT).show();
        }
    }
}
