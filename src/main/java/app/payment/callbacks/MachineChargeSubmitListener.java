/*
 * Click handler that submits a machine-charge request. With a connection, it copies four inputs
 * into the screen. If any is empty it shows a long fill-all toast; otherwise it locks the enquiry
 * button, shows a loading dialog kept in dialogHelper and calls requestCharge. With no connection
 * it only shows a long toast.
 */
package app.payment.callbacks;

import android.view.View;
import android.widget.Toast;

import app.utils.LoadingDialog;
import app.util.NetworkUtils;

import com.drarevel.edfa3lywallet.Activities.PaymentServices.FinancialTransaction.MachineCharge;
import com.drarevel.edfa3lywallet.R;

public class MachineChargeSubmitListener implements View.OnClickListener {

    public final MachineCharge charge;

    public MachineChargeSubmitListener(MachineCharge charge) {
        this.charge = charge;
    }

    @Override
    public void onClick(View view) {
        if (NetworkUtils.getInstance(charge.getApplicationContext()).isConnected()) {
            // All four values are copied before the check, so a rejected tap still replaces the
            // screen's stored values.
            this.charge.amount = this.charge.valueInput.getText().toString();
            this.charge.machineNumber = this.charge.machineNumberInput.getText().toString();
            this.charge.commissionCode = this.charge.machineTypeInput.getText().toString();
            this.charge.extraInfo = this.charge.notesInput.getText().toString();
            // All four are required, the notes field included. The check is on raw text, so
            // whitespace passes, and the amount is not parsed as a number here.
            if (this.charge.machineNumber.isEmpty() || this.charge.commissionCode.isEmpty()
                    || this.charge.amount.isEmpty() || this.charge.extraInfo.isEmpty()) {
                Toast.makeText(this.charge, this.charge.getResources().getString(R.string.fill_all_f),
                        Toast.LENGTH_LONG).show();
            }else {
                this.charge.enquiryButton.setClickable(false);
                this.charge.dialogHelper = new LoadingDialog(this.charge);
                this.charge.dialogHelper.show(true);
                this.charge.requestCharge();
            }
        }else {
            Toast.makeText(this.charge, this.charge.getResources().getString(R.string.notConnect_internet),
                    Toast.LENGTH_LONG).show();
        }
    }
}
