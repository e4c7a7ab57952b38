/*
 * Click handler that leaves the ticket screen and opens MainHome as the root of a fresh task.
 */
package app.seller.ticketing;

import android.content.Intent;
import android.view.View;

import com.drarevel.edfa3lywallet.Activities.MainHome;
import com.drarevel.edfa3lywallet.Activities.SystemServices.SellerService.AddTicket;

public class AddTicketHomeClick implements View.OnClickListener {
    private final AddTicket ticket;

    public AddTicketHomeClick(AddTicket ticket) {
        this.ticket = ticket;
    }

    @Override
    public void onClick(View v) {
        Intent i = new Intent(ticket, MainHome.class);
        // CLEAR_TASK with NEW_TASK empties the back stack, so pressing Back on MainHome cannot
        // return to this form.
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        ticket.startActivity(i);
    }
}
