/*
 * Starts the payment on the PayExpenses2 screen when the pay button is tapped and the device is
 * online. When offline it only shows a toast and changes no state.
 */
package app.tuition.listeners;

import android.view.View;
import android.widget.Toast;

import app.util.NetworkUtils;
import app.utils.LoadingDialog;
import com.drarevel.edfa3lywallet.Activities.PaymentServices.TuitionExpenses.PayExpenses2;
import com.drarevel.edfa3lywallet.R;

public class PayExpenses2SubmitListener implements View.OnClickListener {

    public final PayExpenses2 activity;

    public PayExpenses2SubmitListener(PayExpenses2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (NetworkUtils.getInstance(activity.getApplicationContext()).isConnected()) {
            // The button is disabled and a new LoadingDialog is stored on the activity before
            // payBill runs. This way repeat taps start no second payment, and other code can reach
            // the dialog through the activity.
            activity.payBtn.setClickable(false);
            activity.loadingDialog = new LoadingDialog(activity);
            activity.loadingDialog.show(false);
            activity.payBill();
        } else {
            Toast.makeText(activity, activity.getResources().getText(R.string.notConnect_internet), Toast.LENGTH_SHORT).show();
        }
    }
}
