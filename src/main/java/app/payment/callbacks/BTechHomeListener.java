package app.payment.callbacks;

import android.content.Intent;
import android.view.View;

import com.drarevel.edfa3lywallet.Activities.MainHome;
import com.drarevel.edfa3lywallet.Activities.PaymentServices.FinancialTransaction.BTechBill;

/**
 * Returns to MainHome, not Home as the invoice screens do.
 */
public class BTechHomeListener implements View.OnClickListener {

    public final BTechBill bill;

    public BTechHomeListener(BTechBill bill) {
        this.bill = bill;
    }

    @Override
    public void onClick(View view) {
        Intent back;
        back = new Intent(this.bill, MainHome.class);
        // CLEAR_TOP reuses a MainHome already in this task and finishes the screens above it.
        back.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                Intent.FLAG_ACTIVITY_CLEAR_TASK);
        this.bill.startActivity(back);
    }
}
