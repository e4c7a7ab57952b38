package app.reports.listeners;

import android.content.Intent;
import android.view.View;

import com.drarevel.edfa3lywallet.Activities.Home;
import com.drarevel.edfa3lywallet.Activities.SystemServices.Reports.ReturnedReports;

/**
 * Click handler that leaves ReturnedReports for Home.
 */
public class ReturnedReportsHomeListener implements View.OnClickListener {
    public final ReturnedReports reports;

    public ReturnedReportsHomeListener(ReturnedReports reports) {
        this.reports = reports;
    }

    @Override
    public void onClick(View v) {
        // CLEAR_TOP finishes any screens above an existing Home in this task, this screen
        // included.
        Intent i = new Intent(reports, Home.class);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        reports.startActivity(i);
    }
}
