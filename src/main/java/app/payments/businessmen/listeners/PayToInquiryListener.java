package app.payments.businessmen.listeners;

import android.content.Intent;
import android.view.View;

import com.drarevel.edfa3lywallet.Activities.PaymentServices.FinancialTransaction.BusinessMen.BusinessMenInquiry;
import com.drarevel.edfa3lywallet.Activities.PaymentServices.FinancialTransaction.BusinessMen.BusinessMenPay;

public class PayToInquiryListener implements View.OnClickListener {

    private final BusinessMenPay pay;

    public PayToInquiryListener(BusinessMenPay pay) {
        this.pay = pay;
    }

    @Override
    public void onClick(View v) {
        // Passes this screen's service id and name under the "ServiceID" and "ServiceName" keys,
        // so those key names must stay in step with the reader.
        Intent intent = new Intent(pay, BusinessMenInquiry.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("ServiceID", pay.serviceID);
        intent.putExtra("ServiceName", pay.serviceName);
        pay.startActivity(intent);
    }

}
