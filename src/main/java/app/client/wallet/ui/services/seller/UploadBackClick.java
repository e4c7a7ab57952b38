/*
 * Back button of UploadReceipt: starts MainHome with flags that clear the task, so the receipt
 * screen and anything beneath it are dropped and back cannot return there.
 */
package app.client.wallet.ui.services.seller;

import android.content.Intent;
import android.view.View;

import com.drarevel.edfa3lywallet.Activities.MainHome;
import com.drarevel.edfa3lywallet.Activities.SystemServices.SellerService.UploadReceipt;

public class UploadBackClick implements View.OnClickListener {
    private final UploadReceipt receipt;

    public UploadBackClick(UploadReceipt receipt) {
        this.receipt = receipt;
    }

    @Override
    public void onClick(View v) {
        Intent i = new Intent(receipt, MainHome.class);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        receipt.startActivity(i);
    }
}
