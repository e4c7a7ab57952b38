/*
 * Returns from the credit-transfer screen to Home as the root of a freshly cleared task.
 */
package app.seller.ticketing;

import android.content.Intent;
import android.view.View;

import com.drarevel.edfa3lywallet.Activities.Home;
import com.drarevel.edfa3lywallet.Activities.SystemServices.SellerService.CreditTransfer;

public class CreditTransferHomeClick implements View.OnClickListener {
    private final CreditTransfer transfer;

    public CreditTransferHomeClick(CreditTransfer transfer) {
        this.transfer = transfer;
    }

    @Override
    public void onClick(View v) {
        Intent i = new Intent(transfer, Home.class);
        // NEW_TASK with CLEAR_TASK removes CreditTransfer from the stack, so Back from Home does
        // not reopen it.
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        transfer.startActivity(i);

    }
}
