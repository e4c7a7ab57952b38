/*
 * Prints the bitmap through the owner's Bluetooth printer only while owner.printed is false,
 * setting the flag before printing. It then blocks its thread for 12 seconds, which delays the
 * subscriber. An interrupted sleep is logged and ends early. It returns null either way.
 */
package app.certificate;

import android.graphics.Bitmap;

import java.util.concurrent.Callable;

// AsynchCalls
public class PrintBitmapCallable implements Callable {

    public final Bitmap bitmap;
    public final CommercialRegisterFragment owner;

    public PrintBitmapCallable(CommercialRegisterFragment owner, Bitmap bitmap) {
        this.owner = owner;
        this.bitmap = bitmap;
    }

    @Override
    public Object call() throws Exception {
        if (!owner.printed) {
            owner.printed = true;
            CommercialRegisterFragment.getPrinter(owner).printBitmap(bitmap);
            try {
                Thread.sleep(12000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        return null;
    }
}
