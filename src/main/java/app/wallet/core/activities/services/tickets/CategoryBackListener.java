/*
 * Handles back from TicketsCategory; the listener keeps the screen only to build and start the
 * Home intent.
 */
package app.wallet.core.activities.services.tickets;

import android.content.Intent;
import android.view.View;

import com.drarevel.edfa3lywallet.Activities.Home;
import com.drarevel.edfa3lywallet.Activities.PaymentServices.BookingTickets.TicketsCategory;

/**
 * Leaves the ticket providers for Home, where the printer-based payments return.
 */
public class CategoryBackListener implements View.OnClickListener {
    public final TicketsCategory activity;

    public CategoryBackListener(TicketsCategory activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, Home.class);
        // NEW_TASK with CLEAR_TASK makes Home the only activity in the task, so Back from Home
        // does not return to the ticket screens.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }
}
