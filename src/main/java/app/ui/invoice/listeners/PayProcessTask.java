/*
 * Callable that prints a bitmap through the payment screen's printer service when the screen's
 * printing flag is clear. It then blocks its thread for twelve seconds and returns null in every
 * case.
 */
package app.ui.invoice.listeners;

import android.graphics.Bitmap;

import com.drarevel.edfa3lywallet.Activities.PaymentServices.CompanyInvoices.CompanyInvoicesPay;

import java.util.concurrent.Callable;

public class PayProcessTask implements Callable<Void> {

    public final Bitmap bitmap;
    public final CompanyInvoicesPay pay;

    public PayProcessTask(CompanyInvoicesPay pay, Bitmap bitmap) {
        this.pay = pay;
        this.bitmap = bitmap;
    }

    @Override
    public Void call() throws Exception {
        // only the first run prints; later runs do nothing
        if (!this.pay.printing) {
            // Set before the print call and not cleared in this class, so any later run on the
            // same screen skips printing.
            this.pay.printing = true;
            CompanyInvoicesPay.getPrinterService(this.pay).printBitmap(bitmap);
            try {
                // Holds the calling thread for 12000 ms after printing. An interrupt only logs the
                // stack trace, and null is still returned.
                Thread.sleep(12000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        return null;
    }
}
