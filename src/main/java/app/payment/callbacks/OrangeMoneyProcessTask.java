/*
 * Callable that prints a bitmap through the activation screen's printer manager when the screen's
 * isProcessing flag is clear. It then blocks its thread for twelve seconds and returns null in
 * every case.
 */
package app.payment.callbacks;

import android.graphics.Bitmap;

import com.drarevel.edfa3lywallet.Activities.PaymentServices.FinancialTransaction.ActiveOrangeMoney;

import java.util.concurrent.Callable;

public class OrangeMoneyProcessTask implements Callable<Void> {

    public final Bitmap bitmap;
    public final ActiveOrangeMoney orangeMoney;

    public OrangeMoneyProcessTask(ActiveOrangeMoney orangeMoney, Bitmap bitmap) {
        this.orangeMoney = orangeMoney;
        this.bitmap = bitmap;
    }

    @Override
    public Void call() throws Exception {
        // only the first run prints; later runs do nothing
        if (!this.orangeMoney.isProcessing) {
            // Set before printing and not cleared in this class, so once any run sets it, every
            // later run skips the print.
            this.orangeMoney.isProcessing = true;
            ActiveOrangeMoney.getPrinterManager(this.orangeMoney).printBitmap(bitmap);
            try {
                // Holds the calling thread for 12000 ms after the print call returns. An interrupt
                // only prints the stack trace, and the method still returns null.
                Thread.sleep(12000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        return null;
    }
}
