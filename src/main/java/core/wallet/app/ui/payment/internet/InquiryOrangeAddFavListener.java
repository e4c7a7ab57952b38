/*
 * Add-favourite handler that hands off to the activity's addToFavorites when online; when offline
 * it only shows a toast and changes nothing.
 */
package core.wallet.app.ui.payment.internet;

import android.view.View;
import android.widget.Toast;

import com.drarevel.edfa3lywallet.Activities.PaymentServices.InternetBills.InquiryOrangeDSL;
import com.drarevel.edfa3lywallet.R;

import app.util.NetworkUtils;

/**
 * Add-favourite on InquiryOrangeDSL: locks the layout, shows the loading dialog and saves the service;
 * addToFavorites releases both.
 */
public class InquiryOrangeAddFavListener implements View.OnClickListener {

    private final InquiryOrangeDSL activity;

    public InquiryOrangeAddFavListener(InquiryOrangeDSL activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (NetworkUtils.getInstance(activity.getApplicationContext()).isConnected()) {
            // Locked before the request so repeated taps cannot add the same favourite twice.
            activity.addFavLayout.setClickable(false);
            activity.loadingDialog.show(false);
            // The listener passes no arguments, so the call works from the activity's own state.
            activity.addToFavorites();
        } else
            Toast.makeText(activity, activity.getResources().getString(R.string.notConnect_internet), Toast.LENGTH_SHORT).show();
    }

}
