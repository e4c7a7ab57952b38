/*
 * Looks up an agent by the number typed on a CreditTransfer screen. It first checks the connection
 * and that the field is not empty. It then disables the confirm button, stores the number and
 * shows a spinner dialog. Finally it enqueues getAgent with a CreditTransferSearchCallback that
 * receives the same screen.
 */
package app.seller.ticketing;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.Toast;

import app.util.NetworkUtils;

import com.drarevel.edfa3lywallet.Activities.SystemServices.SellerService.CreditTransfer;
import com.drarevel.edfa3lywallet.R;

public class CreditTransferSearchClick implements View.OnClickListener {
    private final CreditTransfer transfer;

    public CreditTransferSearchClick(CreditTransfer transfer) {
        this.transfer = transfer;
    }

    @Override
    public void onClick(View v) {

        if (NetworkUtils.getInstance(transfer.getApplicationContext()).isConnected()) {

            if (transfer.centerNumInput.getText().toString().equals("")) {
                Toast.makeText(transfer, transfer.getResources().getString(R.string.enter_centerName), Toast.LENGTH_SHORT).show();
            } else {

                // The button is disabled before the request so that repeated taps do not send
                // several lookups.
                transfer.confirmButton.setClickable(false);

                transfer.phoneNumber = transfer.centerNumInput.getText().toString();

                // The dialog is kept on transfer.progressDialog rather than in a local, so code
                // holding the screen can reach it after the reply. Unlike the submit dialog, it
                // stays cancelable.
                transfer.progressDialog = new ProgressDialog(transfer);
                transfer.progressDialog.setMessage(transfer.getResources().getString(R.string.wait));
                transfer.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                transfer.progressDialog.show();

                transfer.apiService.getAgent(transfer.phoneNumber, transfer.token, transfer.userId).enqueue(new CreditTransferSearchCallback(transfer));

            }
        } else {

            Toast.makeText(transfer, transfer.getResources().getString(R.string.notConnect_internet), Toast.LENGTH_SHORT).show();
        }
    }
}
