/*
 * Click handler on OneCardPay that opens OneCardInquiry, building the Intent from the held pay
 * activity and starting it from there.
 */
package app.payment.callbacks;

import android.content.Intent;
import android.view.View;

import com.drarevel.edfa3lywallet.Activities.PaymentServices.FinancialTransaction.OneCardInquiry;
import com.drarevel.edfa3lywallet.Activities.PaymentServices.FinancialTransaction.OneCardPay;

public class OneCardPayToInquiryListener implements View.OnClickListener {
    public final OneCardPay pay;

    public OneCardPayToInquiryListener(OneCardPay pay) {
        this.pay = pay;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(pay, OneCardInquiry.class);
        // CLEAR_TOP finishes the screens above an OneCardInquiry that is already in the task,
        // which includes this pay screen if it sits above it.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        pay.startActivity(intent);
    }
}
