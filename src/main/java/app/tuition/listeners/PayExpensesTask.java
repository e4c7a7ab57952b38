/*
 * Callable that prints a bitmap once through the printerManager of the PayExpenses activity, then
 * holds the calling thread so the printer can finish. It always returns null.
 */
package app.tuition.listeners;

import android.graphics.Bitmap;

import com.drarevel.edfa3lywallet.Activities.PaymentServices.TuitionExpenses.PayExpenses;

import java.util.concurrent.Callable;

public class PayExpensesTask implements Callable {

    public final PayExpenses activity;
    public final Bitmap bitmap;

    public PayExpensesTask(PayExpenses activity, Bitmap bitmap) {
        this.activity = activity;
        this.bitmap = bitmap;
    }

    @Override
    public Object call() throws Exception {
        // Print only once, then give the printer time to finish
        if (!activity.isPrinting) {
            // The flag is set before printing, so a second call skips both the printing and the
            // wait.
            activity.isPrinting = true;
            activity.printerManager.printBitmap(bitmap);
            try {
                // 12000 ms is 12 seconds. An interrupt cuts the wait short, is logged, and call
                // still returns null.
                Thread.sleep(12000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        return null;
    }
}
