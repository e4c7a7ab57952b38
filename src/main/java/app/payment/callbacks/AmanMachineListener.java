/*
 * Click handler that starts the machine-charge screen from the category screen, adding one extra
 * and no intent flags.
 */
package app.payment.callbacks;

import android.content.Intent;
import android.view.View;

import com.drarevel.edfa3lywallet.Activities.PaymentServices.FinancialTransaction.FinancialTransactionsCategory;
import com.drarevel.edfa3lywallet.Activities.PaymentServices.FinancialTransaction.MachineCharge;

public class AmanMachineListener implements View.OnClickListener {

    public final FinancialTransactionsCategory category;

    public AmanMachineListener(FinancialTransactionsCategory category) {
        this.category = category;
    }

    @Override
    public void onClick(View view) {
        Intent aman = new Intent(this.category, MachineCharge.class);
        // The typeMachine value is the only difference between this launch and the one in the
        // other machine listener; both start MachineCharge with no flags.
        aman.putExtra("typeMachine", "aman");
        this.category.startActivity(aman);
    }
}
