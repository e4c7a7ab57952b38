/*
 * Click handler held by a PaymentOnlinePayment screen. Each tap starts EnquiryOnlinePayment with
 * the service id, name and containList taken from that screen's public fields.
 */
package app.wallet.core.payments.onlinepayment;

import android.content.Intent;
import android.view.View;

import com.drarevel.edfa3lywallet.Activities.PaymentServices.OnlinePayment.EnquiryOnlinePayment;
import com.drarevel.edfa3lywallet.Activities.PaymentServices.OnlinePayment.PaymentOnlinePayment;

/**
 * Goes back from PaymentOnlinePayment to the enquiry of the same service.
 */
public class BackClickListener implements View.OnClickListener {

    private final PaymentOnlinePayment payment;

    public BackClickListener(PaymentOnlinePayment payment) {
        this.payment = payment;
    }

    @Override
    public void onClick(View v) {
        // The keys are the ones EnquiryOnlinePayment reads in onCreate.
        Intent intent = new Intent(payment, EnquiryOnlinePayment.class);
        // With CLEAR_TOP, activities above an existing EnquiryOnlinePayment are finished before it
        // is shown.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("serviceID", payment.serviceId);
        intent.putExtra("serviceName", payment.serviceName);
        // These values are read from the payment screen at tap time, so they reflect its state at
        // that moment.
        intent.putExtra("containList", payment.containList);
        payment.startActivity(intent);
    }

}
