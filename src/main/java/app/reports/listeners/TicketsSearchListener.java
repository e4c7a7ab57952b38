/*
 * When online and both dates have been picked, locks the TicketsResults search button and shows
 * the screen's loading dialog. It then records the chosen category key, the status and the bill
 * text on the screen and calls loadTickets.
 */
package app.reports.listeners;

import android.view.View;
import android.widget.Toast;

import app.util.NetworkUtils;

import com.drarevel.edfa3lywallet.Activities.SystemServices.Reports.TicketsResults;
import com.drarevel.edfa3lywallet.R;

public class TicketsSearchListener implements View.OnClickListener {
    public final TicketsResults results;

    public TicketsSearchListener(TicketsResults results) {
        this.results = results;
    }

    @Override
    public void onClick(View v) {
        if (NetworkUtils.getInstance(results.getApplicationContext()).isConnected()){
            // A hint that still equals clickHere means that date was never picked, because the
            // picker listeners clear the hint when a date is chosen.
            if (results.startPeriodView.getHint().toString().equals(results.getResources().getString(R.string.clickHere)) || results.endPeriodView.getHint().toString()
                    .equals(results.getResources().getString(R.string.clickHere))){

                Toast.makeText(results, results.getResources().getString(R.string.fill_all_f), Toast.LENGTH_SHORT).show();
            }else {
                results.searchButton.setClickable(false);
                // loadingDialog is not created here, so the screen must have built it earlier.
                results.loadingDialog.show(false);
                // The spinner's selected item id is used as an index into ticketCategories, and
                // the key of that category is kept.
                results.selectedCategory = results.ticketCategories.get(Integer.parseInt(results.categorySpinner.getSelectedItemId() + "")).getKey();
                results.selectedStatus = results.statuses.get(Integer.parseInt(results.statusSpinner.getSelectedItemId() + ""));
                // The label "All" is sent as "all"; every other status passes through unchanged.
                if (results.selectedStatus.equals("All")) {
                    results.selectedStatus = "all";
                }
                if (results.billNumberInput.getText().toString().isEmpty()) {
                    results.searchText = "";
                } else {
                    results.searchText = results.billNumberInput.getText().toString();
                }
                results.loadTickets();
            }
        }else {
            Toast.makeText(results, results.getResources().getString(R.string.notConnect_internet), Toast.LENGTH_SHORT).show();
        }
    }
}
