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
        // The task is cleared, this screen included, so Home starts afresh as its only screen.
        Intent i = new Intent(reports, Home.class);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        reports.startActivity(i);
    }
}
