/*
 * Handler on FinancialTransaction that, when online, locks the add-favorite layout, shows a new
 * LoadingDialog and calls addToFavorites. With no connection it shows only a toast, so the layout
 * stays clickable.
 */
package app.payment.callbacks;

import android.view.View;
import android.widget.Toast;

import com.drarevel.edfa3lywallet.Activities.PaymentServices.FinancialTransaction.FinancialTransaction;
import com.drarevel.edfa3lywallet.R;

import app.utils.LoadingDialog;
import app.util.NetworkUtils;

public class TransactionConfirmListener implements View.OnClickListener {
    public final FinancialTransaction transaction;

    public TransactionConfirmListener(FinancialTransaction transaction) {
        this.transaction = transaction;
    }

    @Override
    public void onClick(View view) {
        if (NetworkUtils.getInstance(transaction.getApplicationContext()).isConnected()) {
            // Made unclickable before the request so repeated taps cannot call addToFavorites
            // again; nothing in this listener restores it.
            transaction.addFavLayout.setClickable(false);
            transaction.loadingDialog = new LoadingDialog(transaction);
            transaction.loadingDialog.show(true);
            transaction.addToFavorites();
        } else {
            // getText returns a CharSequence, which makeText accepts as well as a String.
            Toast.makeText(transaction, transaction.getResources().getText(R.string.notConnect_internet), Toast.LENGTH_SHORT).show();
        }
    }
}
