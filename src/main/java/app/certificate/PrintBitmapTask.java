/*
 * Prints the bitmap through ReceiptFragment2's printer connection unless owner.printing is already
 * true, setting the flag first so later calls skip. After printing it blocks its thread for 12
 * seconds and returns null, which delays whatever subscribes to it.
 */
package app.certificate;

import android.graphics.Bitmap;

import java.util.concurrent.Callable;

// AsynchCalls
public class PrintBitmapTask implements Callable{

    public final Bitmap bitmap;
    public final ReceiptFragment2 owner;

    public PrintBitmapTask(ReceiptFragment2 owner, Bitmap bitmap){
        this.owner = owner;
        this.bitmap = bitmap;
    }

    @Override
    public Object call() throws Exception {
            if (!owner.printing) {
                owner.printing = true;
                ReceiptFragment2.getPrinterConnection(owner).printBitmap(bitmap);
                try {
                    Thread.sleep(12000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        return null;
    }
}
