/*
 * Sends the user from the businessmen inquiry screen back to MainHome when the bound view is
 * clicked, starting it with a cleared task.
 */
package app.payments.businessmen.listeners;

import android.content.Intent;
import android.view.View;

import com.drarevel.edfa3lywallet.Activities.MainHome;
import com.drarevel.edfa3lywallet.Activities.PaymentServices.FinancialTransaction.BusinessMen.BusinessMenInquiry;

public class InquiryHomeListener implements View.OnClickListener {

    /**
     * The inquiry activity is both the Intent's source context and the caller of startActivity.
     */
    private final BusinessMenInquiry inquiry;

    public InquiryHomeListener(BusinessMenInquiry inquiry) {
        this.inquiry = inquiry;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(inquiry, MainHome.class);
        // The task is cleared, so MainHome starts afresh as its only screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        inquiry.startActivity(intent);
    }

}
