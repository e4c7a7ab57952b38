/*
 * Validates and submits the AddTicket form when its post button is tapped. It requires a network
 * connection and a non-empty bill number and message. It then fills the form's department and
 * ticketType fields and calls submitTicket.
 */
package app.seller.ticketing;

import android.view.View;
import android.widget.Toast;

import app.util.NetworkUtils;

import com.drarevel.edfa3lywallet.Activities.SystemServices.SellerService.AddTicket;
import com.drarevel.edfa3lywallet.R;

public class AddTicketSubmitClick implements View.OnClickListener {
    private final AddTicket ticket;

    public AddTicketSubmitClick(AddTicket ticket) {
        this.ticket = ticket;
    }

    @Override
    public void onClick(View v) {
        if (NetworkUtils.getInstance(ticket.getApplicationContext()).isConnected()) {
            if (ticket.billNumber.getText().toString().equals("") || ticket.message.getText().toString().equals("")) {

                Toast.makeText(ticket, ticket.getResources().getString(R.string.fill_all_f), Toast.LENGTH_SHORT).show();
            } else {

                // The button is disabled before the request so that a second tap cannot send the
                // ticket twice.
                ticket.postTicket.setClickable(false);
                ticket.loadingHelper.show(false);
                // The selected item id is used as an index into tickets, which AddTicketCallback
                // filled in the same order as the spinner's options.
                ticket.department = ticket.tickets.get(Integer.parseInt(ticket.departmentSpinner.getSelectedItemId() + "")).getKey();
                // The first type entry (id 0) is sent as the string "true", and every other entry
                // as "false".
                if (ticket.typeSpinner.getSelectedItemId() == 0) {
                    ticket.ticketType = "true";
                } else {
                    ticket.ticketType = "false";
                }
                ticket.submitTicket();
            }
        } else {
            Toast.makeText(ticket, ticket.getResources().getString(R.string.notConnect_internet), Toast.LENGTH_SHORT).show();
        }
    }
}
