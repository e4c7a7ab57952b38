/*
 * Receives the Retrofit reply for returned reports on ReturnedReportsResults. Either way the
 * loading dialog is dismissed first, and a failure becomes one of three toasts. A successful reply
 * with items is shown through a new ReturnedReportsAdapter in the screen's recycler view. An empty
 * list gives only the no_report toast.
 */
package app.reports.listeners;

import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.adapter.ReturnedReportsAdapter;
import app.models.reports.returned.ProcessReportResponse;
import app.models.reports.returned.ReturnedReportItem;

import com.drarevel.edfa3lywallet.Activities.SystemServices.Reports.ReturnedReportsResults;
import com.drarevel.edfa3lywallet.R;

import java.net.SocketTimeoutException;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ReturnedReportsResultsCallback implements Callback<ProcessReportResponse> {
    public final ReturnedReportsResults results;

    public ReturnedReportsResultsCallback(ReturnedReportsResults results) {
        this.results = results;
    }

    @Override
    public void onFailure(Call<ProcessReportResponse> call, Throwable t) {
        // Dismissed first, so no failure branch leaves the dialog on screen.
        results.loadingDialog_helper.dialog.dismiss();
        // Timeouts get notConnect and ServerError failures get err_try. Anything else gets try_again.
        if (t instanceof SocketTimeoutException){
            Toast.makeText(results, results.getResources().getString(R.string.notConnect), Toast.LENGTH_LONG).show();
        }else if (t instanceof com.android.volley.ServerError){
            Toast.makeText(results, results.getResources().getString(R.string.err_try), Toast.LENGTH_LONG).show();
        }else {
            Toast.makeText(results, results.getResources().getString(R.string.try_again), Toast.LENGTH_LONG).show();
        }
    }


    @Override
    public void onResponse(Call<ProcessReportResponse> call, Response<ProcessReportResponse> response) {
        results.loadingDialog_helper.dialog.dismiss();
        // Both a non-2xx status and a 2xx reply with no body land in the pleaseTryagain branch.
        if (response.isSuccessful() && response.body() != null){
            List<ReturnedReportItem> returnedReportItems = response.body().getReports();

            // With zero items only a toast is shown, and the recycler view keeps its previous
            // state.
            if (returnedReportItems.size()==0){
                Toast.makeText(results, results.getResources().getString(R.string.no_report), Toast.LENGTH_LONG).show();
            }else {
                // Unlike the processes report adapter, no listener is attached here, so the screen
                // gets no row callbacks from this code.
                results.reportsAdapter = new ReturnedReportsAdapter(returnedReportItems);
                //set layout manager
                LinearLayoutManager manager = new LinearLayoutManager(results, LinearLayoutManager.VERTICAL, false);
                // The layout is vertical and not reversed, so the first returned item is the top
                // row.
                results.reportsRecyclerView.setLayoutManager(manager);
                results.reportsRecyclerView.setItemAnimator(new DefaultItemAnimator());
                results.reportsRecyclerView.setAdapter(results.reportsAdapter);
            }
        }else {
            Toast.makeText(results, results.getResources().getString(R.string.pleaseTryagain), Toast.LENGTH_LONG).show();
        }
    }
}
