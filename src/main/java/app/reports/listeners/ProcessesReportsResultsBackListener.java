/*
 * Goes back from the results screen to ProcessesReports when its view is tapped.
 */
package app.reports.listeners;

import android.content.Intent;
import android.view.View;

import com.drarevel.edfa3lywallet.Activities.SystemServices.Reports.ProcessesReports;
import com.drarevel.edfa3lywallet.Activities.SystemServices.Reports.ProcessesReportsResults;

public class ProcessesReportsResultsBackListener implements View.OnClickListener {
    public final ProcessesReportsResults results;

    public ProcessesReportsResultsBackListener(ProcessesReportsResults results) {
        this.results = results;
    }

    @Override
    public void onClick(View v) {
        Intent i = new Intent(results, ProcessesReports.class);
        // CLEAR_TOP means a ProcessesReports already in the task has the screens above it, this
        // one included, finished instead of a new copy being stacked on top.
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        results.startActivity(i);
    }
}
