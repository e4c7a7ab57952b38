/*
 * Sends the rendered receipt bitmap to the fragment's Bluetooth printer once, then blocks the
 * calling thread for 12 seconds before completing.
 */
package app.certificate;

import android.graphics.Bitmap;

import java.util.concurrent.Callable;

public class ReportPrintTask implements Callable<Void> {
    public final ExtractReportFragment owner;
    public final Bitmap bitmap;

    public ReportPrintTask(ExtractReportFragment owner, Bitmap bitmap) {
        this.owner = owner;
        this.bitmap = bitmap;
    }

    @Override
    public Void call() throws Exception {
        ExtractReportFragment fragment = this.owner;
        // photoPrinted stays true after the first call, so later calls on the same fragment skip
        // the print and return at once.
        if (!fragment.photoPrinted) {
            fragment.photoPrinted = true;
            fragment.bluetoothPrinter.printBitmap(bitmap);
            try {
                Thread.sleep(12000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        return null;
    }
}
