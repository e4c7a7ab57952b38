/*
 * Click handler for the back control of TicketsPayment. It opens TicketsEnquiry and hands back the
 * payment screen's serviceID and serviceName as extras under those same keys, so the enquiry opens
 * for the same provider.
 */
package app.wallet.core.activities.services.tickets;

import android.content.Intent;
import android.view.View;

import com.drarevel.edfa3lywallet.Activities.PaymentServices.BookingTickets.TicketsEnquiry;
import com.drarevel.edfa3lywallet.Activities.PaymentServices.BookingTickets.TicketsPayment;

/**
 * Back from the payment to the enquiry of the same provider, with the extras it reads.
 */
public class PaymentBackListener implements View.OnClickListener {
    public final TicketsPayment activity;

    public PaymentBackListener(TicketsPayment activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, TicketsEnquiry.class);
        // CLEAR_TOP returns to an existing TicketsEnquiry in the task by closing the screens above
        // it, instead of stacking a second copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("serviceID", activity.serviceID);
        intent.putExtra("serviceName", activity.serviceName);
        activity.startActivity(intent);
    }
}
