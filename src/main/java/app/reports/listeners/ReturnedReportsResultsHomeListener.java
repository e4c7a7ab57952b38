/*
 * Sends the user from the returned reports results screen back to Home when its view is tapped.
 */
package app.reports.listeners;

import android.content.Intent;
import android.view.View;

import com.drarevel.edfa3lywallet.Activities.Home;
import com.drarevel.edfa3lywallet.Activities.SystemServices.Reports.ReturnedReportsResults;

public class ReturnedReportsResultsHomeListener implements View.OnClickListener {
    public final ReturnedReportsResults results;

    public ReturnedReportsResultsHomeListener(ReturnedReportsResults results) {
        this.results = results;
    }

    @Override
    public void onClick(View v) {
        // The task is cleared, this screen included, so Home starts afresh as its only screen.
        Intent i = new Intent(results, Home.class);
        // NEW_TASK goes with CLEAR_TASK here, because Android applies CLEAR_TASK only together
        // with NEW_TASK.
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        results.startActivity(i);
    }
}
