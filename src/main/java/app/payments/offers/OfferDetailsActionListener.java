/*
 * Passes the held OfferDetails to its static showImageDialog on every click; the listener keeps no
 * state of its own.
 */
package app.payments.offers;

import android.view.View;

import com.drarevel.edfa3lywallet.Activities.PaymentServices.Offers.OfferDetails;

/**
 * Tap on the offer's image: opens it full screen.
 */
public class OfferDetailsActionListener implements View.OnClickListener {

    public final OfferDetails details;

    public OfferDetailsActionListener(OfferDetails details) {
        this.details = details;
    }

    @Override
    public void onClick(View v) {
        OfferDetails.showImageDialog(details);
    }
}
