/*
 * Reloads the packages each time a charge value is selected. It shows a new LoadingDialog and
 * enqueues the request with dismissProgress true, so VodafonePackagesCallback closes that dialog.
 */
package app.cache.charge.mobile;

import android.view.View;
import android.widget.AdapterView;

import com.drarevel.edfa3lywallet.Activities.PaymentServices.ChargeCards.ChargeFaka.ChargeVodafoneMard;

import app.utils.LoadingDialog;

public class VodafoneSpinnerListener implements AdapterView.OnItemSelectedListener {
    public final ChargeVodafoneMard activity;

    public VodafoneSpinnerListener(ChargeVodafoneMard activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        activity.progressHelper = new LoadingDialog(activity);
        activity.progressHelper.show(false);
        // The position argument is unused; the selected item id serves as the cardOptions index.
        String channelCode = activity.cardOptions.get(Integer.parseInt(activity.valueSpinner.getSelectedItemId()+"")).getValue();
        activity.apiService.getCardTypes(channelCode).enqueue(new VodafonePackagesCallback(activity,true));
    }

    /**
     * Clearing the selection reloads nothing, so the last packages stay in the spinner.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
