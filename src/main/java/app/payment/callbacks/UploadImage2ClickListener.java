package app.payment.callbacks;

import android.content.Intent;
import android.view.View;

import com.drarevel.edfa3lywallet.Activities.PaymentServices.FinancialTransaction.ActiveOrangeMoney;

/**
 * Opens the image picker for ID photo 2; onActivityResult fills that slot under request code 2.
 */
public class UploadImage2ClickListener implements View.OnClickListener {

    public final ActiveOrangeMoney orangeMoney;

    public UploadImage2ClickListener(ActiveOrangeMoney orangeMoney) {
        this.orangeMoney = orangeMoney;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        // Request code 2 must stay different from UploadImage1ClickListener's 1, because the code
        // is the only thing that tells the two returned images apart.
        this.orangeMoney.startActivityForResult(intent, 2);
    }
}
