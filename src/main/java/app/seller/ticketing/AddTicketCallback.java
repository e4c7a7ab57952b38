/*
 * Receives the ticket-category reply for an AddTicket form and prepares its department spinner. On
 * a "Success" reply the progress layout is hidden and the content is shown. The categories are
 * kept on the form in tickets, and their values, in the same order, become the spinner's options.
 * AddTicketSubmitClick later maps the chosen spinner entry back into tickets by that order. Any
 * other reply hides the progress and then either logs out or shows the server's message.
 */
package app.seller.ticketing;

import android.view.View;
import android.widget.Toast;

import app.adapter.SpinnerAdapter;
import app.ticket.category.TicketCategoryResponse;

import com.drarevel.edfa3lywallet.Activities.SystemServices.SellerService.AddTicket;
import com.drarevel.edfa3lywallet.R;

import java.net.SocketTimeoutException;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddTicketCallback implements Callback<TicketCategoryResponse> {
    private final AddTicket ticket;

    public AddTicketCallback(AddTicket ticket) {
        this.ticket = ticket;
    }

    @Override
    public void onFailure(Call<TicketCategoryResponse> call, Throwable t) {
        ticket.progressLayout.setVisibility(View.GONE);
        if (t instanceof SocketTimeoutException) {
            Toast.makeText(ticket, ticket.getResources().getString(R.string.notConnect), Toast.LENGTH_LONG).show();

        } else if (t instanceof com.android.volley.ServerError) {

            Toast.makeText(ticket, ticket.getResources().getString(R.string.err_try), Toast.LENGTH_LONG).show();

        } else {

            Toast.makeText(ticket, ticket.getResources().getString(R.string.try_again), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onResponse(Call<TicketCategoryResponse> call, Response<TicketCategoryResponse> response) {
        if (response.isSuccessful() && response.body() != null) {
            String key = response.body().getResponse();
            String msg = response.body().getMessage();
            if (key.equals("Success")) {
                ticket.progressLayout.setVisibility(View.GONE);
                ticket.contentLayout.setVisibility(View.VISIBLE);
                ticket.tickets = response.body().getTicketCategory();
                ticket.options = new ArrayList<>();
                // options is built index for index from tickets, so spinner entry i stands for
                // tickets.get(i), and the submit click relies on this pairing.
                for (int i = 0; i < ticket.tickets.size(); i++) {
                    ticket.options.add(ticket.tickets.get(i).getValue());
                }
                ticket.spinnerAdapter = new SpinnerAdapter(ticket, ticket.options);
                ticket.departmentSpinner.setAdapter(ticket.spinnerAdapter);
            } else {
                // INVISIBLE hides the progress but keeps its space, and the content layout stays
                // hidden on this path.
                ticket.progressLayout.setVisibility(View.INVISIBLE);
                // A message containing this text, matched as a substring exactly as written, ends
                // the session through session.logout() instead of showing a toast.
                if (msg.contains("Invalied SecretKey")) {
                    ticket.session.logout();
                } else {
                    Toast.makeText(ticket, msg, Toast.LENGTH_LONG).show();
                }
            }
        } else {
            // Reached for a non-2xx status or a null body.
            ticket.progressLayout.setVisibility(View.GONE);
            Toast.makeText(ticket, ticket.getResources().getString(R.string.pleaseTryagain), Toast.LENGTH_LONG).show();
        }
    }
}
