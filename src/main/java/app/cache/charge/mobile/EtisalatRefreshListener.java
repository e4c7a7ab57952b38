/*
 * When the network is up, a click locks addFavoriteLayout, shows a new loading dialog and calls
 * addFavorite on the screen; otherwise it only shows a no-connection toast.
 */
package app.cache.charge.mobile;

import android.view.View;
import android.widget.Toast;

import app.utils.LoadingDialog;
import app.util.NetworkUtils;

import com.drarevel.edfa3lywallet.Activities.PaymentServices.ChargeCards.ChargeFaka.ChargeEtisalatMard;
import com.drarevel.edfa3lywallet.R;

public class EtisalatRefreshListener implements View.OnClickListener {
    private final ChargeEtisalatMard mard;

    public EtisalatRefreshListener(ChargeEtisalatMard mardIn) {
        mard = mardIn;
    }

    @Override
    public void onClick(View v) {
        if (NetworkUtils.getInstance(mard.getApplicationContext()).isConnected()) {
            // Locked first so a repeated tap cannot start a second addFavorite while the first one
            // is running.
            mard.addFavoriteLayout.setClickable(false);
            mard.loadingDialogHolder = new LoadingDialog(mard);
            mard.loadingDialogHolder.show((true));
            mard.addFavorite();
        } else {
            Toast.makeText(mard, mard.getResources()
                    .getText(R.string.notConnect_internet), Toast.LENGTH_SHORT).show();
        }
    }
}
