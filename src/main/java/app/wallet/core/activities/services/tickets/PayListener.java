package app.wallet.core.activities.services.tickets;

import android.view.View;
import android.widget.Toast;

import com.drarevel.edfa3lywallet.Activities.PaymentServices.BookingTickets.TicketsPayment;
import com.drarevel.edfa3lywallet.R;

import app.util.NetworkUtils;

/**
 * Pays the enquired bill when the device is online.
 */
public class PayListener implements View.OnClickListener {
    public final TicketsPayment activity;

    public PayListener(TicketsPayment activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (NetworkUtils.getInstance(activity.getApplicationContext()).isConnected()) {
            // Disabled before the request so a second tap cannot pay twice.
            activity.pay.setClickable(false);
            activity.loadingDialog.show(false);
            activity.requestPayment();
        } else {
            Toast.makeText(activity, activity.getResources().getString(R.string.notConnect_internet), Toast.LENGTH_SHORT).show();
        }
    }
}
