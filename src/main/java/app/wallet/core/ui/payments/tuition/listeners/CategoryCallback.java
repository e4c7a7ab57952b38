/*
 * Handles the reply that lists universities for UniversityExpensesCategory. A successful reply
 * with a body is passed whole to showCategories. Every other reply and every failure hides
 * layoutProgress and shows a toast chosen by HTTP code or exception type.
 */
package app.wallet.core.ui.payments.tuition.listeners;

import android.view.View;
import android.widget.Toast;

import com.android.volley.ServerError;
import com.drarevel.edfa3lywallet.Activities.PaymentServices.TuitionExpenses.UniversityExpenses.UniversityExpensesCategory;
import com.drarevel.edfa3lywallet.R;

import java.net.SocketTimeoutException;

import app.model.university.UniversityListResponse;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Hands the fetched universities to UniversityExpensesCategory.showCategories.
 */
public class CategoryCallback implements Callback<UniversityListResponse> {

    public final UniversityExpensesCategory activity;

    public CategoryCallback(UniversityExpensesCategory activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<UniversityListResponse> call, Response<UniversityListResponse> response) {
        if (response.isSuccessful() && response.body() != null) {
            // Unlike the other branches, this one does not touch layoutProgress; only
            // showCategories receives the response.
            activity.showCategories(response.body());
        } else {
            activity.layoutProgress.setVisibility(View.GONE);
            // Codes of 500 and above show err_try. Any other code, or a 2xx reply with no body,
            // shows pleaseTryagain.
            Toast.makeText(activity, activity.getResources().getString(response.code() >= 500 ? R.string.err_try : R.string.pleaseTryagain), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onFailure(Call<UniversityListResponse> call, Throwable t) {
        activity.layoutProgress.setVisibility(View.GONE);
        // A timeout shows notConnect, a Volley ServerError shows err_try and any other throwable
        // shows try_again.
        if (t instanceof SocketTimeoutException) {
            Toast.makeText(activity, activity.getResources().getString(R.string.notConnect), Toast.LENGTH_LONG).show();
        } else if (t instanceof ServerError) {
            Toast.makeText(activity, activity.getResources().getString(R.string.err_try), Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(activity, activity.getResources().getString(R.string.try_again), Toast.LENGTH_LONG).show();
        }
    }
}
