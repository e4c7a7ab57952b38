/*
 * Callable that prints a bitmap through the printer manager for the PayExpenses2 activity, then
 * blocks the calling thread and returns null. The printingWaitng flag on the activity is shared
 * across calls.
 */
package app.tuition.listeners;

import android.graphics.Bitmap;

import com.drarevel.edfa3lywallet.Activities.PaymentServices.TuitionExpenses.PayExpenses2;

import java.util.concurrent.Callable;

public class PayExpenses2Task implements Callable {

    public final PayExpenses2 activity;
    public final Bitmap bitmap;

    public PayExpenses2Task(PayExpenses2 activity, Bitmap bitmap) {
        this.activity = activity;
        this.bitmap = bitmap;
    }

    @Override
    public Object call() throws Exception {
        // Print only once, then give the printer time to finish
        if (!activity.printingWaitng) {
            // Set before printing and not cleared in this class, so every later call returns null
            // at once.
            activity.printingWaitng = true;
            PayExpenses2.getPrinterManager(activity).printBitmap(bitmap);
            try {
                // Waits 12000 ms on the calling thread. An interrupt ends the wait early and is
                // only logged.
                Thread.sleep(12000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        return null;
    }
}
