/*
 * Callable that prints one bitmap with FinancialTransactionOther's printer manager and then blocks
 * for 12 seconds. The activity's public pending flag is tested and then set before printing, so
 * after the first call every later call just returns null. Despite its name, this flag is what
 * stops repeat prints.
 */
package app.payment.callbacks;

import android.graphics.Bitmap;

import com.drarevel.edfa3lywallet.Activities.PaymentServices.FinancialTransaction.FinancialTransactionOther;

import java.util.concurrent.Callable;

public class OtherReceiptTask implements Callable {
    public final FinancialTransactionOther other;
    public final Bitmap bitmap;

    public OtherReceiptTask(FinancialTransactionOther other, Bitmap bitmap) {
        this.other = other;
        this.bitmap = bitmap;
    }

    @Override
    public Object call() throws Exception {
        // Only the first call prints; the flag is left set afterwards
        if (!other.pending) {
            other.pending = true;
            FinancialTransactionOther.getPrinterManager(other).printBitmap(bitmap);
            try {
                // The 12000 ms (12 s) sleep holds the calling thread after the print request; an
                // interrupt ends it early, the trace is printed and null is still returned.
                Thread.sleep(12000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        return null;
    }
}
