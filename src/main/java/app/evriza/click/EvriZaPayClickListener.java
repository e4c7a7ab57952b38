/*
 * Handles the add-to-favourites tap on EvriZa. When a network connection is reported, it locks the
 * button, shows a loading dialog kept on the activity and calls addToFav(); otherwise it only
 * shows a no-internet toast.
 */
package app.evriza.click;

import android.view.View;
import android.widget.Toast;

import app.util.NetworkUtils;
import app.utils.LoadingDialog;

import com.drarevel.edfa3lywallet.Activities.PaymentServices.EvriZa.EvriZa;
import com.drarevel.edfa3lywallet.R;

public class EvriZaPayClickListener implements View.OnClickListener {
    public final EvriZa charge;

    public EvriZaPayClickListener(EvriZa charge) {
        this.charge = charge;
    }

    @Override
    public void onClick(View v) {
        if (NetworkUtils.getInstance(charge.getApplicationContext()).isConnected()) {

            // The button is locked before the request starts, so further taps on it cannot start a
            // second addToFav() call.
            charge.add_fav.setClickable(false);
            // Storing the dialog on charge.loadingDialog replaces any earlier one there and keeps
            // it reachable from EvriZa after onClick returns.
            charge.loadingDialog = new LoadingDialog(charge);
            charge.loadingDialog.show(true);
            charge.addToFav();

        } else {
            Toast.makeText(charge, charge.getResources().getText(R.string.notConnect_internet), Toast.LENGTH_SHORT).show();
        }

    }
}
