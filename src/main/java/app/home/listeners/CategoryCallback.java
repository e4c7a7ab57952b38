/*
 * Retrofit callback for the government services list request that GovernmentServicesCategory
 * makes. Both outcomes first hide the activity's progressLayout. A successful reply fills the
 * activity's serviceItems and binds them to servicesList, while errors and failures only show a
 * toast. The callback writes straight into the activity's public fields, so those views must exist
 * by the time the request returns.
 */
package app.home.listeners;

import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.android.volley.ServerError;
import com.drarevel.edfa3lywallet.Activities.PaymentServices.AdministrativeServices.PaymentGovernmentServices.GovernmentServicesCategory;
import com.drarevel.edfa3lywallet.R;

import java.net.SocketTimeoutException;

import app.adapter.ServiceSelectListener;
import app.service.GeneralServicesList;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Fills GovernmentServicesCategory's list with the government services the server returns;
 * picking one calls the activity's onServiceSelected.
 */
public class CategoryCallback implements Callback<GeneralServicesList> {
    public final GovernmentServicesCategory activity;

    public CategoryCallback(GovernmentServicesCategory activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<GeneralServicesList> call, Response<GeneralServicesList> response) {
        activity.progressLayout.setVisibility(View.GONE);
        // Success needs all three: an HTTP 2xx, a parsed body, and a response field equal to
        // "Success". Calling equals on the constant means a null response field fails the test
        // instead of throwing.
        if (response.isSuccessful() && response.body() != null && "Success".equals(response.body().getResponse())) {
            // The list is stored on the activity and is also handed to the adapter built below.
            activity.serviceItems = response.body().getServiceList();
            activity.servicesList.setLayoutManager(new LinearLayoutManager(activity));
            activity.servicesList.setAdapter(new ServiceSelectListener(activity, activity.serviceItems));
        } else if (response.code() >= 500) {
            Toast.makeText(activity, activity.getResources().getString(R.string.err_try), Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(activity, activity.getResources().getString(R.string.pleaseTryagain), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onFailure(Call<GeneralServicesList> call, Throwable t) {
        activity.progressLayout.setVisibility(View.GONE);
        // Timeouts map to notConnect, and any throwable not matched by the two checks gets
        // try_again.
        if (t instanceof SocketTimeoutException) {
            Toast.makeText(activity, activity.getResources().getString(R.string.notConnect), Toast.LENGTH_LONG).show();
        } else if (t instanceof ServerError) {
            Toast.makeText(activity, activity.getResources().getString(R.string.err_try), Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(activity, activity.getResources().getString(R.string.try_again), Toast.LENGTH_LONG).show();
        }
    }
}
