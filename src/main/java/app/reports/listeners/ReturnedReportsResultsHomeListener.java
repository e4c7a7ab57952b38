package app.reports.listeners;

import android.content.Intent;
import android.view.View;

import com.drarevel.edfa3lywallet.Activities.Home;
import com.drarevel.edfa3lywallet.Activities.SystemServices.Reports.ReturnedReportsResults;

/**
 * Click handler that leaves ReturnedReportsResults for Home.
 */
public class ReturnedReportsResultsHomeListener implements View.OnClickListener {
    public final ReturnedReportsResults results;

    public ReturnedReportsResultsHomeListener(ReturnedReportsResults results) {
        this.results = results;
    }

    @Override
    public void onClick(View v) {
        // If Home is already in this task, CLEAR_TOP finishes every screen above it, this one
        // included.
        Intent i = new Intent(results, Home.class);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        results.startActivity(i);
    }
}
