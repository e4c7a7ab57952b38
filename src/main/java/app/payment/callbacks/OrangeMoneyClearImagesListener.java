/*
 * Click handler that undoes the second image pick. It hides the preview and its cancel control and
 * shows the upload control again.
 */
package app.payment.callbacks;

import android.view.View;

import com.drarevel.edfa3lywallet.Activities.PaymentServices.FinancialTransaction.ActiveOrangeMoney;

public class OrangeMoneyClearImagesListener implements View.OnClickListener {

    public final ActiveOrangeMoney orangeMoney;

    public OrangeMoneyClearImagesListener(ActiveOrangeMoney orangeMoney) {
        this.orangeMoney = orangeMoney;
    }

    @Override
    public void onClick(View view) {
        this.orangeMoney.userImage2.setVisibility(View.GONE);
        this.orangeMoney.upload2Image.setVisibility(View.VISIBLE);
        // The submit listener treats an empty string as no image, so clearing it here blocks
        // submission until a new second image is set.
        this.orangeMoney.image2Data = "";
        this.orangeMoney.cancelImage2.setVisibility(View.GONE);
    }
}
