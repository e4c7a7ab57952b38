package app.cache.charge.mobile;

import android.view.View;
import android.widget.Toast;

import com.drarevel.edfa3lywallet.Activities.PaymentServices.ChargeCards.ChargeFaka.ChargeOrangeAhsnNas;
import com.drarevel.edfa3lywallet.R;

import java.net.SocketTimeoutException;

import app.model.service.ServiceList;
import app.util.StringHelper;
import com.android.volley.ServerError;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Loads the card types for the Orange screen. On success the list is stored on the activity before
 * showCardTypes fills the spinner.
 */
public class OrangeInfoCallback implements Callback<ServiceList> {
    public final ChargeOrangeAhsnNas activity;

    public OrangeInfoCallback(ChargeOrangeAhsnNas activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Call<ServiceList> call, Throwable t) {
        activity.progressLinearLayout.setVisibility(View.GONE);
        if (t instanceof SocketTimeoutException)
            StringHelper.showToast(activity, R.string.notConnect, activity, Toast.LENGTH_LONG);
        else if (t instanceof ServerError)
            StringHelper.showToast(activity, R.string.err_try, activity, Toast.LENGTH_LONG);
        else StringHelper.showToast(activity, R.string.try_again, activity, Toast.LENGTH_LONG);
    }

    @Override
    public void onResponse(Call<ServiceList> call, Response<ServiceList> response) {
        if (!response.isSuccessful()||response.body()==null) {
            activity.progressLinearLayout.setVisibility(View.GONE);
            StringHelper.showToast(activity, response.code() >= 500 ? R.string.err_try : R.string.pleaseTryagain, activity, Toast.LENGTH_LONG);
            return;
        }
        activity.progressLinearLayout.setVisibility(View.GONE);
        activity.cardTypesObjects = response.body().getServiceList();
        // This call must stay after cardTypesObjects is assigned, so that it runs with the new list.
        activity.showCardTypes();
    }
}
