package app.wallet.core.ui.payments.tuition.listeners;

import android.graphics.Bitmap;

import com.drarevel.edfa3lywallet.Activities.PaymentServices.TuitionExpenses.UniversityExpenses.UniversityExpensesPay;

import java.util.concurrent.Callable;

/**
 * Prints the university receipt bitmap on the Bluetooth printer at most once per screen, then
 * waits for the printer to finish.
 */
public class PrintTask implements Callable {

    public final UniversityExpensesPay activity;
    public final Bitmap bitmap;

    public PrintTask(UniversityExpensesPay activity, Bitmap bitmap) {
        this.activity = activity;
        this.bitmap = bitmap;
    }

    @Override
    public Object call() throws Exception {
        if (!activity.paymentDone) {
            activity.paymentDone = true;
            UniversityExpensesPay.getPrinter(activity).printBitmap(bitmap);
            try {
                Thread.sleep(12000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        return null;
    }
}
