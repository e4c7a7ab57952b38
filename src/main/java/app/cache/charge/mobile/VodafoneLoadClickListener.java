/*
 * Click handler that calls activity.addFavourite when the device is online. Offline, it only shows
 * a notConnect_internet toast.
 */
package app.cache.charge.mobile;

import android.view.View;
import android.widget.Toast;

import com.drarevel.edfa3lywallet.Activities.PaymentServices.ChargeCards.ChargeFaka.ChargeVodafoneMard;
import com.drarevel.edfa3lywallet.R;

import app.utils.LoadingDialog;
import app.util.NetworkUtils;

public class VodafoneLoadClickListener implements View.OnClickListener{
    public final ChargeVodafoneMard activity;

    public VodafoneLoadClickListener(ChargeVodafoneMard activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (NetworkUtils.getInstance(activity.getApplicationContext()).isConnected()) {
            // addFavLayout is made unclickable and a fresh LoadingDialog replaces progressHelper
            // before the call, so further taps are ignored while the dialog shows.
            activity.addFavLayout.setClickable(false);
            activity.progressHelper = new LoadingDialog(activity);
            activity.progressHelper.show(true);
            activity.addFavourite();
        } else
            Toast.makeText(activity, activity.getResources().getText(R.string.notConnect_internet),
                    Toast.LENGTH_SHORT).show();
    }
}
