package app.wallet.core.activities.payments.chargecards;

import app.cache.charge.ChargeCardsCallback;

import com.drarevel.edfa3lywallet.Activities.PaymentServices.ChargeCards.ChargeCards;

/**
 * Reply to a card purchase through a provider (payInvoiceByType). The reply has the same shape
 * as a plain purchase, so it is handled the same way: the cards are kept and printed.
 */
public class ProviderChargeCallback extends ChargeCardsCallback {

    public ProviderChargeCallback(ChargeCards cardsIn) {
        super(cardsIn);
    }
}
