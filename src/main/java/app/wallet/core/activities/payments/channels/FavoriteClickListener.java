/*
 * Starts adding the RenewART entry to favorites when the device is online; otherwise it only shows
 * a no-connection toast and leaves the screen unchanged.
 */
package app.wallet.core.activities.payments.channels;

import android.view.View;
import android.widget.Toast;

import app.utils.LoadingDialog;
import app.util.NetworkUtils;

import com.drarevel.edfa3lywallet.Activities.PaymentServices.Channels.RenewART;
import com.drarevel.edfa3lywallet.R;

public class FavoriteClickListener implements View.OnClickListener {

    private final RenewART renewART;

    public FavoriteClickListener(RenewART renewART) {
        this.renewART = renewART;
    }

    @Override
    public void onClick(View v) {
        // addToFavorites makes addFav clickable again and dismisses progress on every outcome.
        if (NetworkUtils.getInstance(renewART.getApplicationContext()).isConnected()) {
            // Locked before the request so repeated taps cannot start a second one while the first
            // is pending.
            renewART.addFav.setClickable(false);
            // Kept on the screen rather than in a local because addToFavorites, not this listener,
            // closes it; show(true) lets the user cancel it with Back.
            renewART.progress = new LoadingDialog(renewART);
            renewART.progress.show(true);
            renewART.addToFavorites();
        } else {
            Toast.makeText(renewART, renewART.getResources().getText(R.string.notConnect_internet), Toast.LENGTH_SHORT).show();
        }
    }

}
