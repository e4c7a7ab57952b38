package app.wallet.core.activities.services.tickets;

import android.graphics.Bitmap;

import com.drarevel.edfa3lywallet.Activities.PaymentServices.BookingTickets.TicketsPayment;

import java.util.concurrent.Callable;

/**
 * Sends the receipt bitmap to the Bluetooth printer once per screen, then holds the worker thread
 * 12 s so ReceiptSubscriber runs after the printer has finished.
 */
public class ReceiptBitmapSource implements Callable<Void> {
    public final TicketsPayment activity;
    public final Bitmap bitmap;

    public ReceiptBitmapSource(TicketsPayment activity, Bitmap bitmap) {
        this.activity = activity;
        this.bitmap = bitmap;
    }

    @Override
    public Void call() throws Exception {
        if (!activity.isOpend) {
            activity.isOpend = true;
            TicketsPayment.getPrinter(activity).printBitmap(bitmap);
            try {
                Thread.sleep(12000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        return null;
    }
}
