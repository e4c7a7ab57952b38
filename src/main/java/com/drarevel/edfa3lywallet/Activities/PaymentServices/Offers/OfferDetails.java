/*
 * Shows one offer's image, title and text, all taken from the launching Intent's extras, with a
 * back control and an image that can be enlarged. onCreate reads the extras into fields first.
 * showFullScreenImage later reuses the stored imageUrl, so it relies on onCreate having run. The
 * static showImageDialog only forwards to the instance method, so a listener holding the activity
 * can open the dialog.
 */
package com.drarevel.edfa3lywallet.Activities.PaymentServices.Offers;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import com.drarevel.edfa3lywallet.Activities.BaseActivity;
import com.drarevel.edfa3lywallet.R;
import app.payments.offers.OfferDetailsActionListener;
import app.payments.offers.OfferDetailsClickListener;

public class OfferDetails extends BaseActivity {
    /**
     * Filled only from Intent extras in onCreate; a missing extra leaves its field null.
     */
    public String imageUrl, title, details, offerName, offerId;
    public TextView titleView, detailsView, toolbarTitle;
    public ImageView offerImage;
    public LinearLayout backButton;

    /**
     * Static wrapper that forwards to showFullScreenImage on the given activity.
     */
    public static void showImageDialog(OfferDetails evt) {
        evt.showFullScreenImage();
    }

    public final void showFullScreenImage() {
        final Dialog dialog = new Dialog(this);
        // The title must be removed before setContentView, because Android rejects window feature
        // requests once content is set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A transparent window background lets the dialog layout's own edges show instead of the
        // default dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_full_screen);
        dialog.show();
        // These views are looked up on the dialog, not the activity, because they belong to the
        // dialog's layout.
        ImageView close = (ImageView) dialog.findViewById(R.id.close);
        ImageView img = (ImageView) dialog.findViewById(R.id.img);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // Loads the same URL as the inline image; the null callback means success or failure of
        // the load is not reported.
        Picasso.with(OfferDetails.this)
                .load(imageUrl)
                .into(img, null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offer_details);
        offerImage = (ImageView) findViewById(R.id.Offer_Image);
        titleView = (TextView) findViewById(R.id.Title_Offer);
        detailsView = (TextView) findViewById(R.id.DetailsOffer);
        toolbarTitle = (TextView) findViewById(R.id.titleToolbar);
        backButton = (LinearLayout) findViewById(R.id.back);

        // These keys must match the ones the launching screen puts; Offers sends ImageUrl, Title,
        // Details, ID and Name.
        imageUrl = getIntent().getStringExtra("ImageUrl");
        title = getIntent().getStringExtra("Title");
        details = getIntent().getStringExtra("Details");
        offerName = getIntent().getStringExtra("Name");
        offerId = getIntent().getStringExtra("ID");
        toolbarTitle.setText(getResources().getString(R.string.details));
        Picasso.with(this).
                load(imageUrl).
                into(offerImage, null);
        titleView.setText(title);
        detailsView.setText(details);
        backButton.setOnClickListener(new OfferDetailsClickListener(this));
        offerImage.setOnClickListener(new OfferDetailsActionListener(this));
    }
}
