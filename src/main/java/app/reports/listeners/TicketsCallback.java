/*
 * Handles the Retrofit reply that lists ticket categories for TicketsResults. A transport failure
 * hides the progress bar and shows a toast chosen by throwable type. A reply with status Success
 * reveals the results layout and fills the category spinner. Any other status hides the bar and
 * either logs the session out or toasts the server's message.
 */
package app.reports.listeners;

import android.view.View;
import android.widget.Toast;

import app.adapter.SpinnerAdapter;
import app.ticket.category.TicketCategoryResponse;

import com.drarevel.edfa3lywallet.Activities.SystemServices.Reports.TicketsResults;
import com.drarevel.edfa3lywallet.R;

import java.net.SocketTimeoutException;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TicketsCallback implements Callback<TicketCategoryResponse> {
    public final TicketsResults results;

    public TicketsCallback(TicketsResults results) {
        this.results = results;
    }

    @Override
    public void onFailure(Call<TicketCategoryResponse> call, Throwable t) {
        results.progressBar.setVisibility(View.GONE);
        // Timeouts show notConnect, ServerError shows err_try, and any other throwable shows
        // try_again.
        if (t instanceof SocketTimeoutException){
            Toast.makeText(results, results.getResources().getString(R.string.notConnect), Toast.LENGTH_LONG).show();
        }else if (t instanceof com.android.volley.ServerError){
            Toast.makeText(results, results.getResources().getString(R.string.err_try), Toast.LENGTH_LONG).show();
        }else {
            Toast.makeText(results, results.getResources().getString(R.string.try_again), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onResponse(Call<TicketCategoryResponse> call, Response<TicketCategoryResponse> response) {
        // A non-2xx status or an empty body only shows a toast; this branch does not touch the
        // progress bar.
        if (response.isSuccessful() && response.body() != null){
            String status = response.body().getResponse();
            String message = response.body().getMessage();

            // The comparison is exact and case-sensitive, so a status of "success" takes the else
            // branch.
            if (status.equals("Success")){
                results.progressBar.setVisibility(View.GONE);
                results.resultsLayout.setVisibility(View.VISIBLE);
                results.ticketCategories = response.body().getTicketCategory();
                results.categoryNames = new ArrayList<>();
                // Names are added in list order, so spinner position i names
                // ticketCategories.get(i). TicketsSearchListener relies on this when it maps the
                // selection back to a category key.
                for (int i=0; i<results.ticketCategories.size(); i++){
                    results.categoryNames.add(results.ticketCategories.get(i).getValue());
                }
                results.categoryAdapter = new SpinnerAdapter(results, results.categoryNames);
                results.categorySpinner.setAdapter(results.categoryAdapter);

            }else{
                // INVISIBLE, unlike GONE above, keeps the bar's space in the layout.
                results.progressBar.setVisibility(View.INVISIBLE);
                // an expired or invalid secret key ends the session
                if (message.contains("Invalied SecretKey")){
                    results.sessionManager.logout();
                }else{
                    Toast.makeText(results, message, Toast.LENGTH_LONG).show();
                }
            }
        }else {
            Toast.makeText(results, results.getResources().getString(R.string.pleaseTryagain), Toast.LENGTH_LONG).show();
        }
    }
}
