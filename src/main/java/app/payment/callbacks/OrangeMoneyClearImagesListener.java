package app.payment.callbacks;

import android.view.View;

import com.drarevel.edfa3lywallet.Activities.PaymentServices.FinancialTransaction.ActiveOrangeMoney;

/**
 * Clears only the second image, despite the plural name. The first is cleared by the reset
 * listener.
 */
public class OrangeMoneyClearImagesListener implements View.OnClickListener {

    public final ActiveOrangeMoney orangeMoney;

    public OrangeMoneyClearImagesListener(ActiveOrangeMoney orangeMoney) {
        this.orangeMoney = orangeMoney;
    }

    @Override
    public void onClick(View view) {
        this.orangeMoney.imagePreview2.setVisibility(View.GONE);
        this.orangeMoney.uploadImage2.setVisibility(View.VISIBLE);
        // Reset to empty, which the submit check reads as a missing image.
        this.orangeMoney.image2Base64 = "";
        this.orangeMoney.cancelImage2.setVisibility(View.GONE);
    }
}
