package app.wallet.core.home.listeners.administrative.government;

import android.graphics.Bitmap;

import com.drarevel.edfa3lywallet.Activities.PaymentServices.AdministrativeServices.PaymentGovernmentServices.GovernmentServicesPay;

import java.util.concurrent.Callable;

/**
 * Sends the receipt bitmap to the Bluetooth printer once per screen, then holds the worker thread
 * 12 s so ReceiptSubscriber runs after the printer has finished.
 */
public class PrintImageSource implements Callable {
    public final GovernmentServicesPay activity;
    public final Bitmap bitmap;

    public PrintImageSource(GovernmentServicesPay activity, Bitmap bitmap) {
        this.activity = activity;
        this.bitmap = bitmap;
    }

    @Override
    public Object call() throws Exception {
        if (!activity.ready) {
            activity.ready = true;
            activity.printer.printBitmap(bitmap);
            try {
                Thread.sleep(12000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        return null;
    }
}
