/*
 * When online, reads the day typed on the Search screen into reportDay. If that value is not
 * empty, it hides the old report list, shows a new loading dialog and calls loadReport. An empty
 * day gives fill_all_f, and no connection gives notConnect_internet.
 */
package app.reports.listeners;

import android.view.View;
import android.widget.Toast;

import app.utils.LoadingDialog;
import app.util.NetworkUtils;

import com.drarevel.edfa3lywallet.Activities.SystemServices.Reports.Search;
import com.drarevel.edfa3lywallet.R;

public class SearchSubmitListener implements View.OnClickListener {
    public final Search search;

    public SearchSubmitListener(Search search) {
        this.search = search;
    }

    @Override
    public void onClick(View v) {
        if (NetworkUtils.getInstance(search.getApplicationContext()).isConnected()){
            search.reportDay = search.dayInput.getText().toString();
            // isEmpty rejects only "", so a day made only of spaces still goes on to loadReport.
            if (search.reportDay.isEmpty()){
                Toast.makeText(search,search.getResources().getString(R.string.fill_all_f),Toast.LENGTH_SHORT).show();
            }else {
                search.reportList.setVisibility(View.GONE);
                search.loadingDialog = new LoadingDialog(search);
                search.loadingDialog.show(false);
                search.loadReport();
            }
        }else {
            Toast.makeText(search,search.getResources().getString(R.string.notConnect_internet),Toast.LENGTH_SHORT).show();
        }
    }
}
