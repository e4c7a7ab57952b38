/*
 * Turns the two pickers on Tickets into month-day-year strings, stores them as fromDate and
 * toDate, and opens TicketsResults with them. Unlike the other open listeners, it does no
 * connectivity check.
 */
package app.reports.listeners;

import android.content.Intent;
import android.view.View;

import com.drarevel.edfa3lywallet.Activities.SystemServices.Reports.Tickets;
import com.drarevel.edfa3lywallet.Activities.SystemServices.Reports.TicketsResults;

public class TicketsOpenResultsListener implements View.OnClickListener {
    public final Tickets tickets;

    public TicketsOpenResultsListener(Tickets tickets) {
        this.tickets = tickets;
    }

    @Override
    public void onClick(View v) {
        int from = tickets.fromDatePicker.getYear();
        int from_month = tickets.fromDatePicker.getMonth();
        int from_day = tickets.fromDatePicker.getDayOfMonth();
        // getMonth is zero-based, so index 5 and day 1 give "6-1-" followed by the year.
        tickets.fromDate = (from_month+1) + "-"+ from_day + "-" + from;

        int to = tickets.toDatePicker.getYear();
        int to_month = tickets.toDatePicker.getMonth();
        int to_day = tickets.toDatePicker.getDayOfMonth();
        tickets.toDate = (to_month+1) + "-"+ to_day + "-" + to;

        Intent i = new Intent(tickets, TicketsResults.class);
        // The keys here are dateto and datefrom, without the _new suffix used by the report flows.
        i.putExtra("dateto",tickets.toDate);
        i.putExtra("datefrom",tickets.fromDate);
        tickets.startActivity(i);
    }
}
