/*
 * Loads the charge values for ChargeVodafoneMard, fills valueSpinner with their keys and then
 * requests the packages for the selected value. The inline progress layout is hidden here only on
 * failure. On success it stays visible until VodafonePackagesCallback hides it.
 */
package app.cache.charge.mobile;

import android.view.View;
import android.widget.Toast;

import app.adapter.SpinnerAdapter;

import com.drarevel.edfa3lywallet.Activities.PaymentServices.ChargeCards.ChargeFaka.ChargeVodafoneMard;
import com.drarevel.edfa3lywallet.R;

import java.net.SocketTimeoutException;
import java.util.ArrayList;

import app.model.service.ServiceList;
import app.util.StringHelper;
import com.android.volley.ServerError;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VodafoneProvidersCallback implements Callback<ServiceList> {
    public final ChargeVodafoneMard activity;

    public VodafoneProvidersCallback(ChargeVodafoneMard activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Call<ServiceList> call, Throwable t) {
        activity.progressLayout.setVisibility(View.GONE);
        // Timeout shows notConnect, a Volley ServerError shows err_try, and anything else shows
        // try_again.
        if (t instanceof SocketTimeoutException)
            StringHelper.showToast(activity, R.string.notConnect, activity, Toast.LENGTH_LONG);
        else if (t instanceof ServerError)
            StringHelper.showToast(activity, R.string.err_try, activity, Toast.LENGTH_LONG);
        else StringHelper.showToast(activity, R.string.try_again, activity, Toast.LENGTH_LONG);
    }

    @Override
    public void onResponse(Call<ServiceList> call, Response<ServiceList> response) {
        if (!response.isSuccessful()||response.body()==null) {
            activity.progressLayout.setVisibility(View.GONE);
            // A 503 shows err_try, while a 404, or a 200 with no body, shows pleaseTryagain; no
            // package request follows.
            StringHelper.showToast(activity, response.code() >= 500 ? R.string.err_try : R.string.pleaseTryagain, activity, Toast.LENGTH_LONG);
        }
        else {
            // Keys are copied in list order, so spinner position i labels cardOptions index i.
            activity.cardOptions = response.body().getServiceList();
            activity.chargeValues = new ArrayList<>();
            for (int i = 0; i < activity.cardOptions.size(); i++)
                activity.chargeValues.add(activity.cardOptions.get(i).getKey());

            SpinnerAdapter valuesAdapter=new SpinnerAdapter(activity,activity.chargeValues);
            activity.valueSpinner.setAdapter(valuesAdapter);
            // Load the packages of the initially selected value
            String channelCode = activity.cardOptions.get(Integer.parseInt(activity.valueSpinner.getSelectedItemId() + "")).getValue();
            // The selected item id is used as the cardOptions index. dismissProgress is false
            // because this chain showed progressLayout, not the progressHelper dialog.
            activity.apiService.getCardTypes(channelCode).enqueue(new VodafonePackagesCallback(activity,false));
        }
    }
}
