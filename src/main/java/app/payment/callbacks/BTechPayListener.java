/*
 * Click handler for the bill screen's favorites control. When the device reports a connection, it
 * locks the control, shows a loading dialog and calls addToFavorites on the screen. Otherwise it
 * only shows a short no-internet toast.
 */
package app.payment.callbacks;

import android.view.View;
import android.widget.Toast;

import app.utils.LoadingDialog;
import app.util.NetworkUtils;

import com.drarevel.edfa3lywallet.Activities.PaymentServices.FinancialTransaction.BTechBill;
import com.drarevel.edfa3lywallet.R;

public class BTechPayListener implements View.OnClickListener {

    public final BTechBill bill;

    public BTechPayListener(BTechBill bill) {
        this.bill = bill;
    }

    @Override
    public void onClick(View view) {
        if (NetworkUtils.getInstance(this.bill.getApplicationContext()).isConnected()) {
            // Making the control unclickable first stops later taps from reaching this handler and
            // sending another request.
            this.bill.addFavLayout.setClickable(false);
            this.bill.loadingDialog = new LoadingDialog(this.bill);
            this.bill.loadingDialog.show(true);
            this.bill.addToFavorites();
        }else {
            Toast.makeText(this.bill, this.bill.getResources().getText(R.string.notConnect_internet), Toast.LENGTH_SHORT).show();
        }
    }
}
