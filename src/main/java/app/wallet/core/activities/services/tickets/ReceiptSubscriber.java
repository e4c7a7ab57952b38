package app.wallet.core.activities.services.tickets;

import android.content.Intent;

import com.drarevel.edfa3lywallet.Activities.PaymentServices.BookingTickets.TicketsPayment;
import com.drarevel.edfa3lywallet.Activities.Result;

import rx.functions.Action1;

/**
 * Runs on the main thread once the Bluetooth receipt is printed: closes the dialog opened in
 * onConnected and opens Result on a cleared task.
 */
public class ReceiptSubscriber implements Action1<Void> {
    public final TicketsPayment activity;

    public ReceiptSubscriber(TicketsPayment activity) {
        this.activity = activity;
    }

    @Override
    public void call(Void unused) {
        activity.conectionDialog.dialog.dismiss();
        Intent intent = new Intent(activity, Result.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }
}
