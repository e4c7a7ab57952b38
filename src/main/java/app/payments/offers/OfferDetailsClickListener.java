package app.payments.offers;

import android.content.Intent;
import android.view.View;

import com.drarevel.edfa3lywallet.Activities.PaymentServices.Offers.OfferDetails;
import com.drarevel.edfa3lywallet.Activities.PaymentServices.Offers.Offers;

/**
 * Back button of an offer: returns to the offers of its category, with the category id and name
 * that Offers reads.
 */
public class OfferDetailsClickListener implements View.OnClickListener {

    public final OfferDetails details;

    public OfferDetailsClickListener(OfferDetails details) {
        this.details = details;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(details, Offers.class);
        intent.putExtra("Name", details.offerName);
        intent.putExtra("ID", details.offerId);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        details.startActivity(intent);
    }
}
