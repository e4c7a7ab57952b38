/*
 * Moves the print loop over ChargeCards.cards forward: each call advances receiptIndex and
 * reconnects to print the next receipt, and after the last receipt it dismisses the loading dialog
 * and opens Result on a cleared task.
 */
package app.cache.charge;

import android.content.Intent;

import com.drarevel.edfa3lywallet.Activities.PaymentServices.ChargeCards.ChargeCards;
import com.drarevel.edfa3lywallet.Activities.Result;

import rx.functions.Action1;

public class ChargeCardsStepListener implements Action1 {
    private final ChargeCards cards;

    public ChargeCardsStepListener(ChargeCards cardsIn) {
        cards = cardsIn;
    }

    @Override
    public void call(Object s) {
        cards.receiptIndex++;
        // If receiptIndex was 1 and the list holds 3 cards, this call makes it 2 and prints again;
        // the next call reaches 3 and finishes.
        if (cards.receiptIndex < cards.cards.size()) {
            ChargeCards.setSend(cards, false);
            cards.onConnected();
        } else {
            cards.loadingDialog.dialog.dismiss();
            final Intent intent = new Intent(cards, Result.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                    Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
            cards.startActivity(intent);
        }

    }
}
