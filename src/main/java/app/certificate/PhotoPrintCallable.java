/*
 * Sends a receipt bitmap to the fragment's PrinterManager at most once per fragment, then blocks
 * for 12 seconds before completing.
 */
package app.certificate;

import android.graphics.Bitmap;

import java.util.concurrent.Callable;

public class PhotoPrintCallable implements Callable<Void> {
    public final IdAlexFragment fragment;
    public final Bitmap bitmap;

    public PhotoPrintCallable(IdAlexFragment fragment, Bitmap bitmap) {
        this.fragment = fragment;
        this.bitmap = bitmap;
    }

    @Override public Void call() throws Exception {
        // print only once per fragment
        if (!fragment.printing) {
            fragment.printing = true;
            IdAlexFragment.getPrintService(fragment).printBitmap(bitmap);
            try {
                // The sleep delays completion, so ResultCallback and the Result screen come 12
                // seconds after printBitmap returns. When printing is already true, the call
                // returns at once.
                Thread.sleep(12000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        return null;
    }
}
