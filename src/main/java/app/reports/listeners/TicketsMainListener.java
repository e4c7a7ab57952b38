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
        // If MainHome is already in the task, CLEAR_TOP finishes every screen above it, this one
        // included.
        Intent i = new Intent(tickets, MainHome.class);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        tickets.startActivity(i);
    }
}
