/*
 * Sends a bitmap to EvriZaTotal's printer service and then blocks for 12 seconds. It skips both
 * while the activity's printing flag is already true, and it always returns null.
 */
package app.evriza.click;

import android.graphics.Bitmap;

import com.drarevel.edfa3lywallet.Activities.PaymentServices.EvriZa.EvriZaTotal;

import java.util.concurrent.Callable;

public class ReceiptSaveCallable implements Callable {
    public final EvriZaTotal total;
    public final Bitmap bitmap;

    public ReceiptSaveCallable(EvriZaTotal total,
                               Bitmap bitmap){
        this.total = total;
        this.bitmap = bitmap;
    }
    @Override
    public Object call() throws Exception {
        if(!total.printing){
            // The flag is set before printing and is not cleared here, so a later call prints
            // again only if something else resets it.
            total.printing = true;
            EvriZaTotal.getPrinterService(total).printBitmap(bitmap);
            try {
                // Sleeping 12000 ms blocks the calling thread, so call() belongs on a background
                // thread, not the UI thread.
                Thread.sleep(12000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        return null;
    }
}
