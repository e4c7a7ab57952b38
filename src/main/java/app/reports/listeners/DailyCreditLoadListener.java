/*
 * Does the daily credit version of the same steps. When online it locks the show button, shows a
 * loading dialog and builds month-day-year strings from the two pickers. It echoes them into the
 * period labels and calls fetchDailyCredit. Offline it shows the notConnect toast.
 */
package app.reports.listeners;

import android.view.View;
import android.widget.Toast;

import app.utils.LoadingDialog;
import app.util.NetworkUtils;

import com.drarevel.edfa3lywallet.Activities.SystemServices.Reports.DailyCredit;
import com.drarevel.edfa3lywallet.R;

public class DailyCreditLoadListener implements View.OnClickListener {
    public final DailyCredit credit;

    public DailyCreditLoadListener(DailyCredit credit) {
        this.credit = credit;
    }


    @Override
    public void onClick(View v) {
        if (NetworkUtils.getInstance(credit.getApplicationContext()).isConnected()){
            credit.showButton.setClickable(false);
            credit.progressHelper = new LoadingDialog(credit);
            credit.progressHelper.show(false);
            int from = credit.fromDatePicker.getYear();
            int from_month = credit.fromDatePicker.getMonth();
            int from_day = credit.fromDatePicker.getDayOfMonth();
            // DatePicker months are zero-based, so index 11 and day 31 become "12-31-" followed by
            // the year.
            credit.fromDate = (from_month+1) + "-"+ from_day + "-" + from;

            int to = credit.toDatePicker.getYear();
            int to_month = credit.toDatePicker.getMonth();
            int to_day = credit.toDatePicker.getDayOfMonth();
            credit.toDate = (to_month+1) + "-"+ to_day + "-" + to;
            // The labels get the same strings just stored, so the screen shows the range being
            // fetched.
            credit.fromPeriodText.setText(credit.fromDate);
            credit.toPeriodText.setText(credit.toDate);
            credit.fetchDailyCredit();
        }else {
            Toast.makeText(credit,credit.getResources().getString(R.string.notConnect),Toast.LENGTH_SHORT).show();
        }
    }
}
