/*
 * Callable that prints one bitmap via PayEgyptBank's printer manager and then blocks for 12
 * seconds. The bank activity's public paid flag is checked and then set before printing, so later
 * calls return null straight away without printing.
 */
package app.payment.callbacks;

import android.graphics.Bitmap;

import com.drarevel.edfa3lywallet.Activities.PaymentServices.FinancialTransaction.PayEgyptBank;

import java.util.concurrent.Callable;

public class PayEgyptBankReceiptTask implements Callable {
    public final PayEgyptBank bank;
    public final Bitmap bitmap;

    public PayEgyptBankReceiptTask(PayEgyptBank bank, Bitmap bitmap) {
        this.bank = bank;
        this.bitmap = bitmap;
    }

    @Override
    public Object call() throws Exception {
        // Only the first call prints; the flag is left set afterwards
        if (!bank.paid) {
            bank.paid = true;
            PayEgyptBank.printerManagerOf(bank).printBitmap(bitmap);
            try {
                // Holds the calling thread 12000 ms (12 s) after the print request; on interrupt
                // the trace is printed and null is returned.
                Thread.sleep(12000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        return null;
    }
}
