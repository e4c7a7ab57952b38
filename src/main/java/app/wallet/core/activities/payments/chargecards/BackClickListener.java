/*
 * Leaves ChargeCards for the card category screen; the listener holds the screen only to build and
 * start that intent.
 */
package app.wallet.core.activities.payments.chargecards;

import android.content.Intent;
import android.view.View;

import com.drarevel.edfa3lywallet.Activities.PaymentServices.ChargeCards.ChargeCards;
import com.drarevel.edfa3lywallet.Activities.PaymentServices.ChargeCards.ChargeCardsCategory;

/**
 * Back button on ChargeCards: opens ChargeCardsCategory with the clear-top and clear-task flags.
 */
public class BackClickListener implements View.OnClickListener {
    private final ChargeCards cards;

    public BackClickListener(ChargeCards cardsIn) {
        cards = cardsIn;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(cards, ChargeCardsCategory.class);
        // With CLEAR_TOP, if a ChargeCardsCategory is already in the back stack, the activities
        // above it, ChargeCards among them, are closed instead of another category screen being
        // stacked.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        cards.startActivity(intent);
    }
}
