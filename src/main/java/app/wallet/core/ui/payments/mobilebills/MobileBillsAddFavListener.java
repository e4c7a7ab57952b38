/*
 * Click handler for add-favourite on MobileBills. With a connection it locks the layout, stores a
 * fresh LoadingDialog in paymentLoader and shows it, then calls addToFavorites; without one it
 * shows a toast.
 */
package app.wallet.core.ui.payments.mobilebills;

import android.view.View;
import android.widget.Toast;

import com.drarevel.edfa3lywallet.Activities.PaymentServices.MobileBills.MobileBills;
import com.drarevel.edfa3lywallet.R;

import app.util.NetworkUtils;
import app.utils.LoadingDialog;

/**
 * Add-favourite on MobileBills: disables the layout and shows paymentLoader, as addToFavorites
 * expects, then saves the service.
 */
public class MobileBillsAddFavListener implements View.OnClickListener {

    private final MobileBills activity;

    public MobileBillsAddFavListener(MobileBills activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (NetworkUtils.getInstance(activity.getApplicationContext()).isConnected()) {
            // Locked so that repeated taps do not send a second request in the meantime.
            activity.addFavLayout.setClickable(false);
            // A new dialog is created on each tap and replaces whatever paymentLoader held before.
            activity.paymentLoader = new LoadingDialog(activity);
            activity.paymentLoader.show(false);
            activity.addToFavorites();
        } else
            Toast.makeText(activity, activity.getResources().getString(R.string.notConnect_internet), Toast.LENGTH_SHORT).show();
    }

}
