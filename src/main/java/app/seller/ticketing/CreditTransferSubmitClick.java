/*
 * Submits a credit transfer from a CreditTransfer screen. It needs a connection and non-empty
 * value and notes inputs. It then disables the pay button, stores the value as agentCode and shows
 * a blocking progress dialog. Last, it calls the static CreditTransfer.submitTransfer with the
 * screen.
 */
package app.seller.ticketing;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.Toast;

import app.util.NetworkUtils;

import com.drarevel.edfa3lywallet.Activities.SystemServices.SellerService.CreditTransfer;
import com.drarevel.edfa3lywallet.R;

public class CreditTransferSubmitClick implements View.OnClickListener {
    private final CreditTransfer transfer;

    public CreditTransferSubmitClick(CreditTransfer transfer) {
        this.transfer = transfer;
    }

    @Override
    public void onClick(View v) {
        if (NetworkUtils.getInstance(transfer.getApplicationContext()).isConnected()) {
            // Both inputs must be non-empty, but only agentValueInput is copied to a field in this
            // method.
            if (transfer.agentValueInput.getText().toString().equals("") || transfer.notesInput.getText().toString().equals("")) {
                Toast.makeText(transfer, transfer.getResources().getString(R.string.fill_all_f), Toast.LENGTH_SHORT).show();
            } else {
                // The pay button is disabled first so that a second tap cannot start another
                // transfer while this one is pending.
                transfer.payButton.setClickable(false);
                transfer.agentCode = transfer.agentValueInput.getText().toString();
                transfer.loadingDialog = new ProgressDialog(transfer);
                transfer.loadingDialog.setMessage(transfer.getResources().getString(R.string.wait));
                transfer.loadingDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                // Setting both flags to false means neither Back nor a tap outside can close the
                // dialog; it stays until code dismisses it.
                transfer.loadingDialog.setCancelable(false);
                transfer.loadingDialog.setCanceledOnTouchOutside(false);
                transfer.loadingDialog.show();
                CreditTransfer.submitTransfer(transfer);
            }
        } else {
            Toast.makeText(transfer, transfer.getResources().getString(R.string.notConnect_internet), Toast.LENGTH_SHORT).show();
        }
    }
}
