/*
 * Only goes ahead when the device reports a connection; offline it shows the no-internet toast and
 * leaves the layout clickable, so the user can tap again.
 */
package app.core.main.activities.payments.internetbills;

import android.view.View;
import android.widget.Toast;

import com.drarevel.edfa3lywallet.Activities.PaymentServices.InternetBills.InternetBillsInquiry;
import com.drarevel.edfa3lywallet.R;

import app.util.NetworkUtils;

/**
 * Add-favourite on InternetBillsInquiry: locks the layout, shows the loading dialog and saves the
 * service; addFavorite's callback releases both.
 */
public class AddFavClickListener implements View.OnClickListener {

    private final InternetBillsInquiry activity;

    public AddFavClickListener(InternetBillsInquiry activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (NetworkUtils.getInstance(activity.getApplicationContext()).isConnected()) {
            activity.addFavLayout.setClickable(false);
            // progressDialog is reused from the activity rather than created here, so the activity
            // must build it before this listener can fire.
            activity.progressDialog.show(false);
            activity.addFavorite();
        } else
            Toast.makeText(activity, activity.getResources().getString(R.string.notConnect_internet), Toast.LENGTH_SHORT).show();
    }

}
