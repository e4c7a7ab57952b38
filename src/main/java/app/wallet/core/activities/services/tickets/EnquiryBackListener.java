/*
 * Handles back from TicketsEnquiry with an intent that carries no extras, so the provider picked
 * before is not passed back.
 */
package app.wallet.core.activities.services.tickets;

import android.content.Intent;
import android.view.View;

import com.drarevel.edfa3lywallet.Activities.PaymentServices.BookingTickets.TicketsCategory;
import com.drarevel.edfa3lywallet.Activities.PaymentServices.BookingTickets.TicketsEnquiry;

/**
 * Back from the enquiry to the ticket providers.
 */
public class EnquiryBackListener implements View.OnClickListener {
    public final TicketsEnquiry activity;

    public EnquiryBackListener(TicketsEnquiry activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, TicketsCategory.class);
        // CLEAR_TOP closes the activities above a TicketsCategory already in the back stack,
        // TicketsEnquiry among them, instead of stacking another provider list.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
    }
}
