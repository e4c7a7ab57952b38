package app.wallet.core.activities.services.tickets;

import android.content.Intent;
import android.view.View;

import com.drarevel.edfa3lywallet.Activities.PaymentServices.BookingTickets.TicketsCategory;
import com.drarevel.edfa3lywallet.Activities.PaymentServices.BookingTickets.TicketsEnquiry;
import com.drarevel.edfa3lywallet.R;

/**
 * Go Bus card: opens TicketsEnquiry for this provider. The code holds no service id for the ticket
 * providers, so serviceID goes out empty, as for the other cards without one.
 */
public class GoBusListener implements View.OnClickListener {
    public final TicketsCategory activity;

    public GoBusListener(TicketsCategory activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, TicketsEnquiry.class);
        intent.putExtra("serviceID", "");
        intent.putExtra("serviceName", activity.getResources().getString(R.string.p_go_bus));
        activity.startActivity(intent);
    }
}
