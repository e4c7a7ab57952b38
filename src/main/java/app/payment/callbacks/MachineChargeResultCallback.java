package app.payment.callbacks;

import android.content.Intent;

import async.functions.Consumer;

import com.drarevel.edfa3lywallet.Activities.PaymentServices.FinancialTransaction.MachineCharge;
import com.drarevel.edfa3lywallet.Activities.Result;

/**
 * Consumer run with no value. It closes loadingHelper and opens Result.
 */
public class MachineChargeResultCallback implements Consumer<Void> {

    public final MachineCharge charge;

    public MachineChargeResultCallback(MachineCharge charge) {
        this.charge = charge;
    }

    @Override
    public void accept(Void unused) {
        // loadingHelper must already be set or this throws. It is closed before the screen
        // changes.
        this.charge.loadingHelper.dialog.dismiss();
        Intent intent = new Intent(this.charge, Result.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                Intent.FLAG_ACTIVITY_CLEAR_TASK);
        this.charge.startActivity(intent);
    }
}
