/*
 * Click handler that undoes the first image pick. It hides the preview and its cancel control,
 * shows the upload control and empties image1Data, so the submit listener asks for both images
 * again.
 */
package app.payment.callbacks;

import android.view.View;

import com.drarevel.edfa3lywallet.Activities.PaymentServices.FinancialTransaction.ActiveOrangeMoney;

public class OrangeMoneyResetListener implements View.OnClickListener {

    public final ActiveOrangeMoney orangeMoney;

    public OrangeMoneyResetListener(ActiveOrangeMoney orangeMoney) {
        this.orangeMoney = orangeMoney;
    }

    @Override
    public void onClick(View view) {
        this.orangeMoney.userImage1.setVisibility(View.GONE);
        this.orangeMoney.upload1Image.setVisibility(View.VISIBLE);
        this.orangeMoney.image1Data = "";
        this.orangeMoney.cancelImage1.setVisibility(View.GONE);
    }
}
