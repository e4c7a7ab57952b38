/*
 * Image button of UploadReceipt: passes the receipt to its static openPhotoDialog;
 * UploadSubmitClick later refuses to submit while encodedImage is empty.
 */
package app.client.wallet.ui.services.seller;

import android.view.View;

import com.drarevel.edfa3lywallet.Activities.SystemServices.SellerService.UploadReceipt;

public class UploadImageClick implements View.OnClickListener {
    private final UploadReceipt receipt;

    public UploadImageClick(UploadReceipt receipt) {
        this.receipt = receipt;
    }

    @Override
    public void onClick(View v) {
        UploadReceipt.openPhotoDialog(receipt);
    }
}
