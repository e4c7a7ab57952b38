/*
 * Checks the EvriZaTotal form and, when it passes, stores the phone number and bill amount on the
 * activity and calls submitCharge(). Checks run in order: network, both fields filled, then an
 * 11-character phone number. Each failure shows its own toast, and nothing is submitted.
 */
package app.evriza.click;

import android.view.View;
import android.widget.Toast;

import app.util.NetworkUtils;
import app.utils.LoadingDialog;

import com.drarevel.edfa3lywallet.Activities.PaymentServices.EvriZa.EvriZaTotal;
import com.drarevel.edfa3lywallet.R;

import app.util.StringHelper;

public class EvriZaTotalSubmitClickListener implements View.OnClickListener {
    public final EvriZaTotal total;

    public EvriZaTotalSubmitClickListener(EvriZaTotal total) {
        this.total = total;
    }

    @Override
    public void onClick(View v) {
        if (NetworkUtils.getInstance(total.getApplicationContext()).isConnected()) {

            // Unlike the EvriZa submit path, no amount range or prefix check is made here, and the
            // amount text is stored as a String exactly as typed.
            if (StringHelper.isEmpty(total.etRechargeMount) || StringHelper.isEmpty(total.etValueGift)) {
                Toast.makeText(total, total.getResources().getString(R.string.fill_all_f), Toast.LENGTH_LONG).show();
            } else if (total.etRechargeMount.getText().toString().length() != 11) {
                Toast.makeText(total, total.getResources().getString(R.string.num_11), Toast.LENGTH_LONG).show();
            } else {
                // The button is locked first, so further taps cannot reach submitCharge() again
                // while this request runs.
                total.btn_details.setClickable(false);
                total.progressDialog = new LoadingDialog(total);
                total.progressDialog.show(false);
                total.phoneNumber = total.etRechargeMount.getText().toString();
                total.billAmount = total.etValueGift.getText().toString();
                total.submitCharge();
            }

        } else {
            Toast.makeText(total, total.getResources().getString(R.string.notConnect_internet), Toast.LENGTH_SHORT).show();
        }
    }
}
