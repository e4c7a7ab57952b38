/*
 * Sends a bitmap to MechanicalDivorceFragment's printerService once, then blocks the calling
 * thread for 12 seconds before returning null.
 */
package app.certificate;

import android.graphics.Bitmap;

import java.util.concurrent.Callable;

public class ResultPrintTask implements Callable<Void> {
    public final MechanicalDivorceFragment owner;
    public final Bitmap bitmap;

    public ResultPrintTask(MechanicalDivorceFragment owner, Bitmap bitmap) {
        this.owner = owner;
        this.bitmap = bitmap;
    }

    @Override
    public Void call() throws Exception {
        MechanicalDivorceFragment fragment = this.owner;
        // isBusy stays true after the first call, so later calls on the same fragment skip the
        // print and return at once.
        if (!fragment.isBusy) {
            fragment.isBusy = true;
            fragment.printerService.printBitmap(bitmap);
            try {
                Thread.sleep(12000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        return null;
    }
}
