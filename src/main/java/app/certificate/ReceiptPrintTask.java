/*
 * Background task for FirstBirthFragment that sends the receipt bitmap to the Bluetooth
 * PrinterManager, then sleeps 12 seconds so that the completion callback runs only after that
 * delay. The printStarted flag makes any later task for the same fragment skip printing.
 */
package app.certificate;

import android.graphics.Bitmap;

import java.util.concurrent.Callable;

public class ReceiptPrintTask implements Callable {

    private final FirstBirthFragment owner;
    private final Bitmap bitmap;

    public ReceiptPrintTask(FirstBirthFragment owner, Bitmap bitmap) {
        this.owner = owner;
        this.bitmap = bitmap;
    }

    @Override
    public Object call() throws Exception {
        if (!owner.printStarted) {
            owner.printStarted = true;
            FirstBirthFragment.getPrinterService(owner).printBitmap(bitmap);
            try {
                Thread.sleep(12000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

}
