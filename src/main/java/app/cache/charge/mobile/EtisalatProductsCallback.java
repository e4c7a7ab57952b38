/*
 * Loads the product list for the ChargeEtisalatMard spinner. On a successful reply it stores the
 * list in contacts and then calls populateCardTypeSpinner; otherwise it shows an error toast.
 * progressLayout is hidden in every case.
 */
package app.cache.charge.mobile;

import android.view.View;
import android.widget.Toast;

import app.model.service.ServiceList;
import app.util.StringHelper;

import com.drarevel.edfa3lywallet.Activities.PaymentServices.ChargeCards.ChargeFaka.ChargeEtisalatMard;
import com.drarevel.edfa3lywallet.R;

import java.net.SocketTimeoutException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EtisalatProductsCallback implements Callback<ServiceList> {
    private final ChargeEtisalatMard mard;

    public EtisalatProductsCallback(ChargeEtisalatMard mardIn) {
        mard = mardIn;
    }

    @Override
    public void onResponse(Call<ServiceList> call, Response<ServiceList> response) {
        if (response.isSuccessful() && response.body() != null) {
            mard.progressLayout.setVisibility(View.GONE);
            // contacts is the list that EtisalatPayListener later indexes by the spinner's
            // selected id, so it is set before the spinner is filled.
            mard.contacts = response.body().getServiceList();
            mard.populateCardTypeSpinner();
        } else {
            // On an HTTP error or an empty body, the progress layout is hidden and contacts keeps
            // its previous value.
            mard.progressLayout.setVisibility(View.GONE);
            StringHelper.showToast(mard, R.string.pleaseTryagain, mard, Toast.LENGTH_LONG);

        }

    }

    @Override
    public void onFailure(Call<ServiceList> call, Throwable t) {
        // A failure leaves contacts unchanged, and the throwable's type picks which message is
        // shown.
        mard.progressLayout.setVisibility(View.GONE);
        if (t instanceof SocketTimeoutException) {
            StringHelper.showToast(mard, R.string.notConnect, mard, Toast.LENGTH_LONG);

        } else if (t instanceof com.android.volley.ServerError) {
            StringHelper.showToast(mard, R.string.err_try, mard, Toast.LENGTH_LONG);

        } else {
            StringHelper.showToast(mard, R.string.try_again, mard, Toast.LENGTH_LONG);

        }
    }
}
