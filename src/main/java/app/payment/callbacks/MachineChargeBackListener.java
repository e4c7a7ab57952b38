/*
 * Click handler that returns from the machine-charge screen to the category screen. It starts the
 * category screen with clear-top and clear-task flags instead of finishing the current screen.
 */
package app.payment.callbacks;

import android.content.Intent;
import android.view.View;

import com.drarevel.edfa3lywallet.Activities.PaymentServices.FinancialTransaction.FinancialTransactionsCategory;
import com.drarevel.edfa3lywallet.Activities.PaymentServices.FinancialTransaction.MachineCharge;

public class MachineChargeBackListener implements View.OnClickListener {

    /**
     * Screen used only as the context for the intent and the start call; final, so each listener
     * serves one screen.
     */
    public final MachineCharge charge;

    public MachineChargeBackListener(MachineCharge charge) {
        this.charge = charge;
    }

    @Override
    public void onClick(View view) {
        Intent cat = new Intent(this.charge, FinancialTransactionsCategory.class);
       cat.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
               Intent.FLAG_ACTIVITY_CLEAR_TASK);
       charge.startActivity(cat);
    }
}
