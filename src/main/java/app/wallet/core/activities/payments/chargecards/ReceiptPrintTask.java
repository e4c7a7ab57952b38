package app.wallet.core.activities.payments.chargecards;

import android.graphics.Bitmap;

import com.drarevel.edfa3lywallet.Activities.PaymentServices.ChargeCards.ChargeCards;

import java.util.concurrent.Callable;

/**
 * Prints one card's receipt on the Bluetooth printer, guarded by the screen's send flag
 * (ChargeCardsStepListener clears it before the next card). It then holds the worker thread for
 * 12000 ms (12 s) so the printer can finish.
 */
public class ReceiptPrintTask implements Callable {

    private final ChargeCards cards;
    private final Bitmap bitmap;

    public ReceiptPrintTask(ChargeCards cards, Bitmap bitmap) {
        this.cards = cards;
        this.bitmap = bitmap;
    }

    @Override
    public Object call() throws Exception {
        if (!cards.send) {
            ChargeCards.setSend(cards, true);
            cards.printerService.printBitmap(bitmap);
            try {
                Thread.sleep(12000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        return null;
    }
}
