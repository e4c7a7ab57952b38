/*
 * Checks the Vodafone form and, when online, sends the enquiry request whose reply
 * VodafoneChargeCallback handles. The checks run in order: empty phone, length not 11, then no
 * package selected. The first check that fails shows its toast and nothing is sent.
 */
package app.cache.charge.mobile;

import android.view.View;
import android.widget.Toast;

import com.drarevel.edfa3lywallet.Activities.PaymentServices.ChargeCards.ChargeFaka.ChargeVodafoneMard;
import com.drarevel.edfa3lywallet.R;

import app.util.NetworkUtils;
import app.util.StringHelper;

public class VodafoneSubmitClickListener implements View.OnClickListener{
    public final ChargeVodafoneMard activity;

    public VodafoneSubmitClickListener(ChargeVodafoneMard activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (NetworkUtils.getInstance(activity.getApplicationContext()).isConnected()) {
            if (StringHelper.isEmpty(activity.phoneInput)) {
                StringHelper.showToast(activity, R.string.fill_all_f, activity,Toast.LENGTH_SHORT);
            } else if (activity.phoneInput.getText().toString().length()!=11) {
                StringHelper.showToast(activity, R.string.num_11, activity, Toast.LENGTH_LONG);
            } else if (activity.cardTypeSpinner.getSelectedItemId() < 0) {
                StringHelper.showToast(activity, R.string.fill_all_f, activity, Toast.LENGTH_SHORT);
            }
            else {
                // The enquiry button stays unclickable until VodafoneChargeCallback re-enables it
                // on any reply.
                activity.enquiryButton.setClickable(false);
                // progressHelper is not created here, so it must already be set before this click.
                activity.progressHelper.show(false);
                activity.phoneNumber = activity.phoneInput.getText().toString();
                // serialNumber takes the amount of the selected cardItems entry, using the
                // selected item id as the list index.
                activity.serialNumber = activity.cardItems.get(Integer
                        .parseInt(activity.cardTypeSpinner.getSelectedItemId()
                                + "")).getAmount();
                // channelCode takes the value of the same entry.
                activity.channelCode = activity.cardItems.get(Integer
                        .parseInt(activity.cardTypeSpinner.getSelectedItemId()
                                + "")).getValue();
                activity.apiService.getShippingInvoice("v2",activity.serialNumber ,activity.sessionName ,activity.sessionToken ,activity.serviceId ,"" ,"").enqueue(new VodafoneChargeCallback(activity));
            }
        } else {
            StringHelper.showToast(activity, R.string.notConnect_internet, activity, Toast.LENGTH_SHORT);
        }
    }
}
