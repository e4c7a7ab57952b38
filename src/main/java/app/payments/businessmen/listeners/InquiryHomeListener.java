package app.payments.businessmen.listeners;

import android.content.Intent;
import android.view.View;

import com.drarevel.edfa3lywallet.Activities.MainHome;
import com.drarevel.edfa3lywallet.Activities.PaymentServices.FinancialTransaction.BusinessMen.BusinessMenInquiry;

public class InquiryHomeListener implements View.OnClickListener {

    private final BusinessMenInquiry inquiry;

    public InquiryHomeListener(BusinessMenInquiry inquiry) {
        this.inquiry = inquiry;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(inquiry, MainHome.class);
        // CLEAR_TOP brings back a MainHome already in this task and finishes the screens above it
        // instead of stacking another copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        inquiry.startActivity(intent);
    }

}
