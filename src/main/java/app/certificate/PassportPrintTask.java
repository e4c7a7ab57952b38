package app.certificate;

import android.graphics.Bitmap;

import java.util.concurrent.Callable;

/**
 * Sends the passport receipt bitmap to the Bluetooth printer once per fragment, then holds the
 * worker thread 12 s so PrintResultListener runs after the printer has finished.
 */
public class PassportPrintTask implements Callable {

    public final Bitmap bitmap;
    public final PassportFragment owner;

    public PassportPrintTask(PassportFragment owner, Bitmap bitmap) {
        this.owner = owner;
        this.bitmap = bitmap;
    }

    @Override
    public Object call() throws Exception {
        if (!owner.terminated) {
            owner.terminated = true;
            PassportFragment.getPrinterConnection(owner).printBitmap(bitmap);
            try {
                Thread.sleep(12000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        return null;
    }
}
