/*
 * Starts the up/down payment on PayUpDown when the device is connected, locking the pay button and
 * showing the activity's progress dialog first.
 */
package app.ui.internetbills.updown;

import android.view.View;
import android.widget.Toast;

import com.drarevel.edfa3lywallet.Activities.PaymentServices.InternetBills.UpDown.PayUpDown;
import com.drarevel.edfa3lywallet.R;

import app.util.NetworkUtils;

//Starts the up/down payment when clicked
public class UpDownPayClickListener implements View.OnClickListener {
    private final PayUpDown activity;

    public UpDownPayClickListener(PayUpDown activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (NetworkUtils.getInstance(activity.getApplicationContext()).isConnected()) {
            activity.payButton.setClickable(false);
            // The button and dialog are set before sendPayment so a second tap cannot start
            // another payment; the dialog is the activity's own and must exist beforehand.
            activity.progressDialog.show(false);
            activity.sendPayment();
        } else
            Toast.makeText(activity, activity.getResources().getString(R.string.notConnect_internet), Toast.LENGTH_SHORT).show();
    }
}
