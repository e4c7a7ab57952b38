package app.reports.listeners;

import android.content.Intent;
import android.view.View;

import com.drarevel.edfa3lywallet.Activities.MainHome;
import com.drarevel.edfa3lywallet.Activities.SystemServices.Reports.Tickets;

/**
 * Click handler that leaves Tickets for MainHome.
 */
public class TicketsMainListener implements View.OnClickListener {
    public final Tickets tickets;

    public TicketsMainListener(Tickets tickets) {
        this.tickets = tickets;
    }

    @Override
    public void onClick(View v) {
        // The task is cleared, this screen included, so MainHome starts afresh as its only screen.
        Intent i = new Intent(tickets, MainHome.class);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        tickets.startActivity(i);
    }
}
