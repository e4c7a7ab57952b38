package app.wallet.core.activities.services.tickets;

import android.view.View;
import android.widget.Toast;

import com.drarevel.edfa3lywallet.Activities.PaymentServices.BookingTickets.TicketsEnquiry;
import com.drarevel.edfa3lywallet.R;

import app.util.NetworkUtils;
import app.utils.LoadingDialog;

/**
 * Reads the number and asks the server for its bill when the device is online.
 */
public class ShowListener implements View.OnClickListener {
    public final TicketsEnquiry activity;

    public ShowListener(TicketsEnquiry activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (NetworkUtils.getInstance(activity.getApplicationContext()).isConnected()) {
            activity.number = activity.txtNumber.getText().toString();
            if (activity.number.isEmpty()) {
                Toast.makeText(activity, activity.getResources().getString(R.string.fill_all_f), Toast.LENGTH_SHORT).show();
            } else {
                // Disabled before the request so a second tap cannot send it twice.
                activity.show.setClickable(false);
                activity.loading = new LoadingDialog(activity);
                activity.loading.show(false);
                activity.requestBillDetails();
            }
        } else {
            Toast.makeText(activity, activity.getResources().getString(R.string.notConnect_internet), Toast.LENGTH_SHORT).show();
        }
    }
}
