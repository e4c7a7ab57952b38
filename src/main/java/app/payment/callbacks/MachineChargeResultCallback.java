/*
 * Completion step of the machine-charge flow. It ignores its Void argument and acts only on being
 * called.
 */
package app.payment.callbacks;

import android.content.Intent;

import rx.functions.Action1;

import com.drarevel.edfa3lywallet.Activities.PaymentServices.FinancialTransaction.MachineCharge;
import com.drarevel.edfa3lywallet.Activities.Result;

/**
 * Action1 run with no value. It closes loadingHelper and opens Result.
 */
public class MachineChargeResultCallback implements Action1<Void> {

    public final MachineCharge charge;

    public MachineChargeResultCallback(MachineCharge charge) {
        this.charge = charge;
    }

    @Override
    public void call(Void unused) {
        // loadingHelper and its dialog must be non-null here, or this line throws. The dialog is
        // dismissed before Result starts in a cleared task, so it is not left on a screen that
        // task removes.
        this.charge.loadingHelper.dialog.dismiss();
        Intent intent = new Intent(this.charge, Result.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        this.charge.startActivity(intent);
    }
}
