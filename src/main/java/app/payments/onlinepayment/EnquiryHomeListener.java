package app.payments.onlinepayment;

import android.content.Intent;
import android.view.View;

import com.drarevel.edfa3lywallet.Activities.MainHome;
import com.drarevel.edfa3lywallet.Activities.PaymentServices.OnlinePayment.EnquiryOnlinePayment;

public class EnquiryHomeListener implements View.OnClickListener {

    private final EnquiryOnlinePayment enquiry;

    public EnquiryHomeListener(EnquiryOnlinePayment enquiry) {
        this.enquiry = enquiry;
    }

    @Override
    public void onClick(View v) {
        // CLEAR_TOP returns to a MainHome already in this task and finishes the screens above it.
        Intent intent = new Intent(enquiry, MainHome.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        enquiry.startActivity(intent);
    }

}
