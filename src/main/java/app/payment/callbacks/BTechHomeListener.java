/*
 * Click handler that leaves the bill screen for MainHome. The bill screen only supplies the
 * context for the intent and for the start call.
 */
package app.payment.callbacks;

import android.content.Intent;
import android.view.View;

import com.drarevel.edfa3lywallet.Activities.MainHome;
import com.drarevel.edfa3lywallet.Activities.PaymentServices.FinancialTransaction.BTechBill;

public class BTechHomeListener implements View.OnClickListener {

    /**
     * Final, so each listener stays tied to the one bill screen it was built with.
     */
    public final BTechBill bill;

    public BTechHomeListener(BTechBill bill) {
        this.bill = bill;
    }

    @Override
    public void onClick(View view) {
        Intent back;
        back = new Intent(this.bill, MainHome.class);
        // The task is cleared, so MainHome starts afresh as its only screen.
        back.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        this.bill.startActivity(back);
    }
}
