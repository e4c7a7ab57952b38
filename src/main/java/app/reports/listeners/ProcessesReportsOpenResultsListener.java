/*
 * When online, turns the two pickers into month-day-year strings and keeps them on the
 * ProcessesReports screen. It then opens ProcessesReportsResults with those strings as extras.
 * Offline it shows a toast and opens nothing.
 */
package app.reports.listeners;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import app.util.NetworkUtils;

import com.drarevel.edfa3lywallet.Activities.SystemServices.Reports.ProcessesReports;
import com.drarevel.edfa3lywallet.Activities.SystemServices.Reports.ProcessesReportsResults;
import com.drarevel.edfa3lywallet.R;

public class ProcessesReportsOpenResultsListener implements View.OnClickListener {
    public final ProcessesReports reports;

    public ProcessesReportsOpenResultsListener(ProcessesReports reports) {
        this.reports = reports;
    }

    @Override
    public void onClick(View v) {
        if (NetworkUtils.getInstance(reports.getApplicationContext()).isConnected()){
            int from = reports.fromDatePicker.getYear();
            int from_month = reports.fromDatePicker.getMonth();
            int from_day = reports.fromDatePicker.getDayOfMonth();
            // The from date string is stored in userId and the to date string in userToken below;
            // these two fields are what get passed on.
            reports.userId = (from_month+1) + "-"+ from_day + "-" + from;

            int to = reports.toDatePicker.getYear();
            int to_month = reports.toDatePicker.getMonth();
            int to_day = reports.toDatePicker.getDayOfMonth();
            reports.userToken = (to_month+1) + "-"+ to_day + "-" + to;

            Intent i = new Intent(reports, ProcessesReportsResults.class);
            // The range travels only as these two extras: the to date under dateto_new and the
            // from date under datefrom_new.
            i.putExtra("dateto_new", reports.userToken);
            i.putExtra("datefrom_new", reports.userId);
            reports.startActivity(i);
        }else {
            Toast.makeText(reports,reports.getResources().getString(R.string.notConnect),Toast.LENGTH_SHORT).show();
        }
    }
}
