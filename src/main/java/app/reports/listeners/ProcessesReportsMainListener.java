package app.reports.listeners;

import android.content.Intent;
import android.view.View;

import com.drarevel.edfa3lywallet.Activities.MainHome;
import com.drarevel.edfa3lywallet.Activities.SystemServices.Reports.ProcessesReports;

/**
 * Click handler that leaves ProcessesReports for MainHome.
 */
public class ProcessesReportsMainListener implements View.OnClickListener {
    public final ProcessesReports reports;

    public ProcessesReportsMainListener(ProcessesReports reports) {
        this.reports = reports;
    }

    @Override
    public void onClick(View v) {
        // The task is cleared, this screen included, so MainHome starts afresh as its only screen.
        Intent i = new Intent(reports, MainHome.class);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        reports.startActivity(i);
    }
}
