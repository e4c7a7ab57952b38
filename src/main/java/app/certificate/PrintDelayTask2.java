/*
 * Sends one bitmap to the owner's printer only while the owner's printing flag is false, then
 * holds its worker thread for twelve seconds before returning null.
 */
package app.certificate;

import android.graphics.Bitmap;

import app.bluetooth.printer.PrinterManager;

import java.util.concurrent.Callable;

public class PrintDelayTask2 implements Callable {

    public final Bitmap bitmap;
    public final ReceiptFragment owner;

    public PrintDelayTask2(ReceiptFragment owner, Bitmap bitmap) {
        this.bitmap = bitmap;
        this.owner = owner;
    }

    @Override
    public Object call() throws Exception {

        // The flag is set before printing, so a second task that starts while it is still true
        // skips the print and returns at once.
        if (!owner.printing) {
            owner.printing=true;
            PrinterManager printer = ReceiptFragment.getPrinterConnection(owner);
            printer.printBitmap(bitmap);

            try {
                // This 12000 ms pause runs only after a print has been sent.
                Thread.sleep(12000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        return null;
    }
}
