package app.certificate;

import android.graphics.Bitmap;

import java.util.concurrent.Callable;

/**
 * Prints the bitmap at most once per owner. printDone is never reset here, so any later call
 * does nothing.
 */
public class DelayedPrintTask implements Callable {
    public final MechanicalDeathFragment owner;
    public final Bitmap bitmap;

    public DelayedPrintTask(MechanicalDeathFragment receiptForm, Bitmap newBitmap) {
        owner = receiptForm;
        bitmap = newBitmap;
    }

    @Override
    public Object call() throws Exception {
        if (!owner.printDone) {
            owner.printDone = true;
            MechanicalDeathFragment.getPrinterConnection(owner).printBitmap(bitmap);

            try {
                // Holds the worker thread for 12 seconds after sending, so completion is reported
                // only after this wait.
                Thread.sleep(12000);

            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        return null;
    }
}
