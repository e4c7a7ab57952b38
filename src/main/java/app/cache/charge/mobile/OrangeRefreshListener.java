/*
 * When the network is up, a click locks addFavoriteLayout, shows a new loading dialog and calls
 * addToFavorites on the screen; otherwise it only shows a no-connection toast.
 */
package app.cache.charge.mobile;

import android.view.View;
import android.widget.Toast;

import app.utils.LoadingDialog;
import app.util.NetworkUtils;

import com.drarevel.edfa3lywallet.Activities.PaymentServices.ChargeCards.ChargeFaka.ChargeOrangeAhsnNas;
import com.drarevel.edfa3lywallet.R;

public class OrangeRefreshListener implements View.OnClickListener {
    private final ChargeOrangeAhsnNas nas;

    public OrangeRefreshListener(ChargeOrangeAhsnNas nasIn) {
        nas = nasIn;
    }

    @Override
    public void onClick(View v) {
        if (NetworkUtils.getInstance(nas.getApplicationContext()).isConnected()) {
            // Locked first so a repeated tap cannot start a second addToFavorites while the first
            // one is running.
            nas.addFavoriteLayout.setClickable(false);
            nas.progress = new LoadingDialog(nas);
            nas.progress.show((true));
            nas.addToFavorites();
        } else {
            Toast.makeText(nas, nas.getResources()
                    .getText(R.string.notConnect_internet), Toast.LENGTH_SHORT).show();
        }
    }
}
