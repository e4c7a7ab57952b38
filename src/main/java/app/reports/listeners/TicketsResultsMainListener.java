package app.reports.listeners;

import android.content.Intent;
import android.view.View;

import com.drarevel.edfa3lywallet.Activities.MainHome;
import com.drarevel.edfa3lywallet.Activities.SystemServices.Reports.TicketsResults;

/**
 * Click handler that leaves TicketsResults for MainHome.
 */
public class TicketsResultsMainListener implements View.OnClickListener {
    public final TicketsResults results;

    public TicketsResultsMainListener(TicketsResults results) {
        this.results = results;
    }

    @Override
    public void onClick(View v) {
        // The task is cleared, this screen included, so MainHome starts afresh as its only screen.
        Intent i = new Intent(results, MainHome.class);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        results.startActivity(i);
    }
}
