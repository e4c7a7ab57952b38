/*
 * Background task that prints a bitmap through a MarriageCertificateFragment's printer service,
 * then blocks its thread for 12 seconds before returning null. The owner's isBusy flag is set
 * before printing, so a task for an owner already marked busy returns without printing.
 */
package app.certificate;

import android.graphics.Bitmap;

import java.util.concurrent.Callable;

public class PrintDelayTask implements Callable {

    private final MarriageCertificateFragment owner;
    private final Bitmap bitmap;

    public PrintDelayTask(MarriageCertificateFragment owner, Bitmap bitmap) {
        this.owner = owner;
        this.bitmap = bitmap;
    }

    @Override
    public Object call() throws Exception {
        if (!owner.isBusy) {
            owner.isBusy = true;
            MarriageCertificateFragment.getPrinterService(owner).printBitmap(bitmap);
            try {
                Thread.sleep(12000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        return null;
    }
}
