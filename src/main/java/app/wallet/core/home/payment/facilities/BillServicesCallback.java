/*
 * Retrofit callback for the request that loads GeneralFacilitiesCompanies' company list. Both
 * callbacks first hide linProgress, so the indicator stops on every outcome. A body whose response
 * is "Success" fills the activity's array and shows it. A body whose message matches the
 * session-key literal logs out and opens Login. Any other message, HTTP error or network failure
 * ends in a toast.
 */
package app.wallet.core.home.payment.facilities;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.android.volley.ServerError;
import com.drarevel.edfa3lywallet.Activities.Authorization.Login;
import com.drarevel.edfa3lywallet.Activities.PaymentServices.GeneralFacilities.GeneralFacilitiesCompanies;
import com.drarevel.edfa3lywallet.R;

import java.net.SocketTimeoutException;

import app.service.GeneralServicesList;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Fills GeneralFacilitiesCompanies' list with the companies of a category (getBills for water or gas,
 * getElectricityBills for electricity); picking one calls the
 * activity's onServiceSelected.
 */
public class BillServicesCallback implements Callback<GeneralServicesList> {
    public final GeneralFacilitiesCompanies activity;

    public BillServicesCallback(GeneralFacilitiesCompanies activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<GeneralServicesList> call, Response<GeneralServicesList> response) {
        // Hidden before branching, so the progress bar never stays up, whatever the outcome.
        activity.linProgress.setVisibility(View.GONE);
        // A 2xx reply with a null body skips this block. Its code is below 500, so it ends in the
        // pleaseTryagain toast.
        if (response.isSuccessful() && response.body() != null) {
            GeneralServicesList list = response.body();
            if ("Success".equals(list.getResponse())) {
                // array must be set before showServices, which is static and reads the list from
                // the activity passed in.
                activity.array = list.getServiceList();
                GeneralFacilitiesCompanies.showServices(activity);
            } else if ("Invalied SecretKey ".equals(list.message)) {
                activity.sessionManager.logout();
                Intent intent = new Intent(activity, Login.class);
                // NEW_TASK with CLEAR_TASK discards the whole task, so Back from Login cannot
                // return to the companies screen.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);
            } else
                Toast.makeText(activity, list.message, Toast.LENGTH_SHORT).show();
        } else if (response.code() >= 500) {
            Toast.makeText(activity, activity.getResources().getString(R.string.err_try), Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(activity, activity.getResources().getString(R.string.pleaseTryagain), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onFailure(Call<GeneralServicesList> call, Throwable t) {
        activity.linProgress.setVisibility(View.GONE);
        // A timeout gets its own notConnect message; every other Throwable except ServerError gets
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
