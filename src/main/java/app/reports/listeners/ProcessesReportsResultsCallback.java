/*
 * Handles the Retrofit reply for the processes report request on ProcessesReportsResults. Both
 * outcomes first dismiss the screen's loading dialog. A failure is mapped to a toast by throwable
 * type. A good reply either toasts no_report for an empty list or fills the screen's recycler view
 * with a ReportAdapter whose listener is the screen.
 */
package app.reports.listeners;

import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.adapter.ReportAdapter;
import app.models.reports.AgentReportsResponse;
import app.model.report.ProcessesReportItem;

import com.drarevel.edfa3lywallet.Activities.SystemServices.Reports.ProcessesReportsResults;
import com.drarevel.edfa3lywallet.R;

import java.net.SocketTimeoutException;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ProcessesReportsResultsCallback implements Callback<AgentReportsResponse> {
    public final ProcessesReportsResults results;

    public ProcessesReportsResultsCallback(ProcessesReportsResults results) {
        this.results = results;
    }

    @Override
    public void onFailure(Call<AgentReportsResponse> call, Throwable t) {
        // Dismissed before anything else, so the dialog never outlives the request, whichever
        // toast follows.
        results.loadingDialog_helper.dialog.dismiss();
        // Timeouts get the notConnect message and ServerError failures get err_try. Every other
        // throwable gets try_again.
        if (t instanceof SocketTimeoutException){
            Toast.makeText(results, results.getResources().getString(R.string.notConnect), Toast.LENGTH_LONG).show();
        }else if (t instanceof com.android.volley.ServerError){
            Toast.makeText(results, results.getResources().getString(R.string.err_try), Toast.LENGTH_LONG).show();
        }else {
            Toast.makeText(results, results.getResources().getString(R.string.try_again), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onResponse(Call<AgentReportsResponse> call, Response<AgentReportsResponse> response) {
        results.loadingDialog_helper.dialog.dismiss();
        // A non-2xx status and a missing body both fall to the pleaseTryagain toast.
        if (response.isSuccessful() && response.body() != null){

            ArrayList<ProcessesReportItem> items = response.body().getReports();
            // An empty list only shows a toast; the recycler view keeps whatever it showed before.
            if (items.size() == 0){
                Toast.makeText(results, results.getResources().getString(R.string.no_report), Toast.LENGTH_LONG).show();
            }else{
                results.detailsAdapter = new ReportAdapter(items);
                // The screen itself receives the adapter's item callbacks.
                results.detailsAdapter.listener = results;
                //set layout manager
                LinearLayoutManager manager = new LinearLayoutManager(results, LinearLayoutManager.VERTICAL, false);
                // The layout is vertical and not reversed, so the first report in the list becomes
                // the top row.
                results.reportsRecyclerView.setLayoutManager(manager);
                results.reportsRecyclerView.setItemAnimator(new DefaultItemAnimator());
                results.reportsRecyclerView.setAdapter(results.detailsAdapter);
            }
        }else {
            Toast.makeText(results, results.getResources().getString(R.string.pleaseTryagain), Toast.LENGTH_LONG).show();
        }
    }
}
