/*
 * Reads the from and to dates from the screen's two date pickers and stores them on the
 * CollectedCommission screen as month-day-year strings. It then locks the show button, shows a new
 * loading dialog and asks the screen to fetch commissions. With no connection it only shows a
 * toast.
 */
package app.reports.listeners;

import android.view.View;
import android.widget.Toast;

import app.utils.LoadingDialog;
import app.util.NetworkUtils;

import com.drarevel.edfa3lywallet.Activities.SystemServices.Reports.CollectedCommission;
import com.drarevel.edfa3lywallet.R;

public class CollectedCommissionLoadListener implements View.OnClickListener {
    public final CollectedCommission commission;

    public CollectedCommissionLoadListener(CollectedCommission commission) {
        this.commission = commission;
    }

    @Override
    public void onClick(View view) {
        if (NetworkUtils.getInstance(commission.getApplicationContext()).isConnected()){
            int from = commission.fromDatePicker.getYear();
            int from_month = commission.fromDatePicker.getMonth();
            int from_day = commission.fromDatePicker.getDayOfMonth();
            // getMonth is zero-based, so 1 is added: month index 2 and day 5 give "3-5-" followed
            // by the year, with no zero padding.
            commission.fromDate = (from_month+1) + "-"+ from_day + "-" + from;

            int to = commission.toDatePicker.getYear();
            int to_month = commission.toDatePicker.getMonth();
            int to_day = commission.toDatePicker.getDayOfMonth();
            commission.toDate = (to_month+1) + "-"+ to_day + "-" + to;

            // Made unclickable so repeat taps cannot start another fetch; nothing here turns it
            // back on.
            commission.showButton.setClickable(false);
            commission.progressHelper = new LoadingDialog(commission);
            commission.progressHelper.show(false);
            commission.fetchCommissions();
        }else {
            Toast.makeText(commission, commission.getResources().getString(R.string.notConnect_internet), Toast.LENGTH_SHORT).show();
        }
    }
}
