/*
 * When online, builds month-day-year strings from the two pickers on ReturnedReports and stores
 * them as fromDate and toDate. It then opens ReturnedReportsResults with those strings as extras.
 * Offline it toasts notConnect and opens nothing.
 */
package app.reports.listeners;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import app.util.NetworkUtils;

import com.drarevel.edfa3lywallet.Activities.SystemServices.Reports.ReturnedReports;
import com.drarevel.edfa3lywallet.Activities.SystemServices.Reports.ReturnedReportsResults;
import com.drarevel.edfa3lywallet.R;

public class ReturnedReportsOpenResultsListener implements View.OnClickListener {
    public final ReturnedReports reports;

    public ReturnedReportsOpenResultsListener(ReturnedReports reports) {
        this.reports = reports;
    }

    @Override
    public void onClick(View v) {
        if (NetworkUtils.getInstance(reports.getApplicationContext()).isConnected()){
            int from = reports.fromDatePicker.getYear();
            int from_month = reports.fromDatePicker.getMonth();
            int from_day = reports.fromDatePicker.getDayOfMonth();
            // Month index plus one: picker month index 0 and day 9 give "1-9-" followed by the
            // year, with no zero padding.
            reports.fromDate = (from_month+1) + "-"+ from_day + "-" + from;

            int to = reports.toDatePicker.getYear();
            int to_month = reports.toDatePicker.getMonth();
            int to_day = reports.toDatePicker.getDayOfMonth();
            reports.toDate = (to_month+1) + "-"+ to_day + "-" + to;

            Intent i = new Intent(reports, ReturnedReportsResults.class);
            // These are the same extra keys as the processes flow: the to date under dateto_new
            // and the from date under datefrom_new.
            i.putExtra("dateto_new",reports.toDate);
            i.putExtra("datefrom_new",reports.fromDate);
            reports.startActivity(i);
        }else {
            Toast.makeText(reports,reports.getResources().getString(R.string.notConnect),Toast.LENGTH_SHORT).show();
        }
    }
}
