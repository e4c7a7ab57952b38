/*
 * Callable that prints one bitmap through OneCardPay's printer manager and then blocks for 12
 * seconds. The pay activity's public paid flag guards it: it is read and then set before printing,
 * so every call after the first returns null without printing.
 */
package app.payment.callbacks;

import android.graphics.Bitmap;

import com.drarevel.edfa3lywallet.Activities.PaymentServices.FinancialTransaction.OneCardPay;

import java.util.concurrent.Callable;

public class OneCardPayReceiptTask implements Callable {
    public final OneCardPay pay;
    public final Bitmap bitmap;

    public OneCardPayReceiptTask(OneCardPay pay, Bitmap bitmap) {
        this.pay = pay;
        this.bitmap = bitmap;
    }

    @Override
    public Object call() throws Exception {
        // Only the first call prints; the flag is left set afterwards
        if (!pay.paid) {
            pay.paid = true;
            OneCardPay.printerManagerOf(pay).printBitmap(bitmap);
            try {
                // call returns only after this 12000 ms (12 s) wait; if interrupted, the trace is
                // printed and null is returned anyway.
                Thread.sleep(12000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        return null;
    }
}
