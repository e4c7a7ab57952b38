package app.payment.callbacks;

import android.content.Intent;
import android.view.View;

import com.drarevel.edfa3lywallet.Activities.PaymentServices.FinancialTransaction.ActiveOrangeMoney;

/**
 * Opens the image picker for ID photo 1; onActivityResult fills that slot under request code 1.
 */
public class UploadImage1ClickListener implements View.OnClickListener {

    public final ActiveOrangeMoney orangeMoney;

    public UploadImage1ClickListener(ActiveOrangeMoney orangeMoney) {
        this.orangeMoney = orangeMoney;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        // Request code 1 must stay different from UploadImage2ClickListener's 2, because the code
        // is the only thing that tells the two returned images apart.
        this.orangeMoney.startActivityForResult(intent, 1);
    }
}
