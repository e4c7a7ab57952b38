/*
 * Goes back from GamesPayment to GamesEnquiry on click, handing over the payment screen's service
 * id and name so the enquiry is started for the same service.
 */
package app.payments.games.listeners;

import android.content.Intent;
import android.view.View;

import com.drarevel.edfa3lywallet.Activities.PaymentServices.Games.GamesEnquiry;
import com.drarevel.edfa3lywallet.Activities.PaymentServices.Games.GamesPayment;

public class PaymentBackListener implements View.OnClickListener {

    private final GamesPayment payment;

    public PaymentBackListener(GamesPayment payment) {
        this.payment = payment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(payment, GamesEnquiry.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // These lowercase keys match the ones the category listeners send when they first open
        // GamesEnquiry.
        intent.putExtra("serviceID", payment.serviceId);
        intent.putExtra("serviceName", payment.serviceName);
        payment.startActivity(intent);
    }

}
