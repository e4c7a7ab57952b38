/*
 * Click handler for the bank screen's favorites control. With a connection, it disables the
 * control, stores a new LoadingDialog in the screen's progressDialog, shows it and calls
 * addToFavorites. Otherwise it shows a short no-internet toast.
 */
package app.payment.callbacks;

import android.view.View;
import android.widget.Toast;

import app.utils.LoadingDialog;
import app.util.NetworkUtils;

import com.drarevel.edfa3lywallet.Activities.PaymentServices.FinancialTransaction.HousingDevelopmentBank;
import com.drarevel.edfa3lywallet.R;

public class HousingPayListener implements View.OnClickListener {

    public final HousingDevelopmentBank bank;

    public HousingPayListener(HousingDevelopmentBank bank) {
        this.bank = bank;
    }

    @Override
    public void onClick(View view) {
        if (NetworkUtils.getInstance(bank.getApplicationContext()).isConnected()) {
            bank.addFav.setClickable(false);
            // A fresh dialog replaces whatever progressDialog held. The submit listener fills the
            // same field, so the handler that ran last owns it.
            bank.progressDialog = new LoadingDialog(this.bank);
            bank.progressDialog.show(true);
            bank.addToFavorites();
        }else {
            Toast.makeText(bank, bank.getResources().getText(R.string.notConnect_internet), Toast.LENGTH_SHORT).show();
        }
    }
}
