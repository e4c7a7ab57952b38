/*
 * Handles the favourite tap on RenewBundles. With a connection, it locks addFav, puts a new
 * LoadingDialog on progressHelper, shows it and calls saveFavourite(); without one, it only shows
 * a no-internet toast.
 */
package app.evriza.click;

import android.view.View;
import android.widget.Toast;

import app.util.NetworkUtils;
import app.utils.LoadingDialog;

import com.drarevel.edfa3lywallet.Activities.PaymentServices.EvriZa.RenewBundles;
import com.drarevel.edfa3lywallet.R;

public class RenewBundlesSubmitClickListener implements android.view.View.OnClickListener{
    public final RenewBundles bundles;

    public RenewBundlesSubmitClickListener(RenewBundles bundles) {
        this.bundles = bundles;
    }

    @Override
    public void onClick(View v) {
        if (NetworkUtils.getInstance(bundles.getApplicationContext()).isConnected()) {

            // The button is disabled and the dialog shown before saveFavourite(), so repeated taps
            // don't send the favourite twice.
            bundles.addFav.setClickable(false);
            // Keeping the dialog on the activity's progressHelper field replaces any earlier one
            // there and leaves it reachable from RenewBundles after onClick returns.
            bundles.progressHelper = new LoadingDialog(bundles);
            bundles.progressHelper.show(true);
            bundles.saveFavourite();

        } else {
            Toast.makeText(bundles, bundles.getResources().getText(R.string.notConnect_internet), Toast.LENGTH_SHORT).show();
        }
    }
}
