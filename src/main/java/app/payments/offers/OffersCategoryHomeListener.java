package app.payments.offers;

import android.content.Intent;
import android.view.View;

import com.drarevel.edfa3lywallet.Activities.MainHome;
import com.drarevel.edfa3lywallet.Activities.PaymentServices.Offers.OffersCategory;

/**
 * Back button of the offer categories: opens MainHome.
 */
public class OffersCategoryHomeListener implements View.OnClickListener {

    public final OffersCategory category;

    public OffersCategoryHomeListener(OffersCategory category) {
        this.category = category;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(category, MainHome.class);
        // CLEAR_TOP finishes screens above an existing MainHome instead of stacking a new copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        category.startActivity(intent);
    }
}
