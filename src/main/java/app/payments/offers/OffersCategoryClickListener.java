/*
 * Starts OffersCategory from the held Offers activity with no extras, so the categories screen
 * receives no category id or name.
 */
package app.payments.offers;

import android.content.Intent;
import android.view.View;

import com.drarevel.edfa3lywallet.Activities.PaymentServices.Offers.Offers;
import com.drarevel.edfa3lywallet.Activities.PaymentServices.Offers.OffersCategory;

/**
 * Back button of a category's offers: returns to the offer categories.
 */
public class OffersCategoryClickListener implements View.OnClickListener {

    public final Offers offers;

    public OffersCategoryClickListener(Offers offers) {
        this.offers = offers;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(offers, OffersCategory.class);
        // With CLEAR_TOP, if OffersCategory is already in this task, the screens above it are
        // closed before it is shown.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        offers.startActivity(intent);
    }
}
