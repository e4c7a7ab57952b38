/*
 * Fills the card type spinner of ChargeVodafoneMard with the packages for one charge value.
 * VodafoneProvidersCallback enqueues it with dismissProgress false. VodafoneSpinnerListener
 * enqueues it with true after opening a LoadingDialog, which this callback then closes on every
 * outcome.
 */
package app.cache.charge.mobile;

import android.view.View;
import android.widget.Toast;

import app.adapter.SpinnerAdapter;

import com.drarevel.edfa3lywallet.Activities.PaymentServices.ChargeCards.ChargeFaka.ChargeVodafoneMard;
import com.drarevel.edfa3lywallet.R;

import java.util.ArrayList;

import app.model.service.ServiceList;
import app.util.StringHelper;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VodafonePackagesCallback implements Callback<ServiceList> {
    public final ChargeVodafoneMard activity;
    /**
     * True only when the caller showed progressHelper; with false the dialog is left untouched.
     */
    public final boolean dismissProgress;

    public VodafonePackagesCallback(ChargeVodafoneMard activity, boolean dismissProgress) {
        this.activity = activity;
        this.dismissProgress = dismissProgress;
    }

    @Override
    public void onResponse(Call<ServiceList> call, Response<ServiceList> response) {
        // Hidden on every reply, which ends the inline progress that VodafoneProvidersCallback
        // leaves visible on success.
        activity.progressLayout.setVisibility(View.GONE);
        if (!response.isSuccessful()||response.body()==null) {
            StringHelper.showToast(activity, R.string.pleaseTryagain, activity, Toast.LENGTH_LONG);
            if (dismissProgress)
                activity.progressHelper.dialog.dismiss();
        }
        else {
            // The label list is rebuilt from each item's key in order, so spinner position i
            // matches cardItems index i. VodafoneSubmitClickListener relies on this when it reads
            // the selected item.
            activity.cardItems = response.body().getServiceList();
            activity.phoneNumbers = new ArrayList<>();
            for (int i = 0; i < activity.cardItems.size(); i++)
                activity.phoneNumbers.add(activity.cardItems.get(i).getKey());

            SpinnerAdapter cardTypesAdapter=new SpinnerAdapter(activity,activity.phoneNumbers);
            activity.cardTypeSpinner.setAdapter(cardTypesAdapter);
            // The charge section is shown only once packages have loaded.
            activity.chargeCard.setVisibility(View.VISIBLE);
            if (dismissProgress)
                activity.progressHelper.dialog.dismiss();
            }
    }

    @Override
    public void onFailure(Call<ServiceList> call, Throwable t) {
        activity.progressLayout.setVisibility(View.GONE);
        if (dismissProgress)
            activity.progressHelper.dialog.dismiss();
        StringHelper.showToast(activity, R.string.pleaseTryagain, activity, Toast.LENGTH_LONG);
    }
}
