/*
 * Submit button of UploadReceipt. It checks connectivity, then that the three text fields are
 * filled and a bank list has loaded, then that an image is attached; each failed check shows a
 * toast and stops. A valid submit copies the inputs onto the receipt, locks the button, shows a
 * new loading dialog and calls uploadReceipt.
 */
package app.client.wallet.ui.services.seller;

import android.view.View;
import android.widget.Toast;

import app.utils.LoadingDialog;
import app.util.NetworkUtils;

import com.drarevel.edfa3lywallet.Activities.SystemServices.SellerService.UploadReceipt;
import com.drarevel.edfa3lywallet.R;

public class UploadSubmitClick implements View.OnClickListener {
    private final UploadReceipt receipt;

    public UploadSubmitClick(UploadReceipt receipt) {
        this.receipt = receipt;
    }

    @Override
    public void onClick(View v) {
        if (NetworkUtils.getInstance(receipt.getApplicationContext()).isConnected()) {
            // A null bankList means the bank spinner never loaded, so no bank id can have been
            // picked yet.
            if (receipt.amountInput.getText().toString().equals("") || receipt.nameInput.getText().toString().equals("")
                    || receipt.orderNoInput.getText().toString().equals("") || receipt.bankList == null) {
                Toast.makeText(receipt, receipt.getResources().getString(R.string.fill_all_f), Toast.LENGTH_SHORT).show();
            } else if (receipt.encodedImage.equals("")) {
                Toast.makeText(receipt, receipt.getResources().getString(R.string.addimage), Toast.LENGTH_LONG).show();
            } else {
                // uploadReceipt sends these in saveDeposit's order: Amount, Name, image, OrderNo, bankid.
                receipt.agentCode = receipt.amountInput.getText().toString();
                receipt.centerNumber = receipt.nameInput.getText().toString();
                receipt.bankAccount = receipt.orderNoInput.getText().toString();
                receipt.doneButton.setClickable(false);
                // A fresh LoadingDialog replaces progressHolder on each submit;
                // BankCategoriesLoadCallback dismisses through this same field.
                receipt.progressHolder = new LoadingDialog(receipt);
                receipt.progressHolder.show(false);
                receipt.uploadReceipt();
            }
        } else {
            Toast.makeText(receipt, receipt.getResources().getString(R.string.notConnect_internet), Toast.LENGTH_SHORT).show();
        }
    }
}
