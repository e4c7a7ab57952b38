/*
 * Handles a tap on the liver_foundation card by passing id "176", its localized title and no
 * password requirement to the fragment's donationListener, which must already be set.
 */
package app.donation.ui;

import android.view.View;

import com.drarevel.edfa3lywallet.R;

public class LiverFoundationClickListener implements View.OnClickListener {
    public final DonationsFragment fragment;

    public LiverFoundationClickListener(DonationsFragment donationsFragment) {
        this.fragment = donationsFragment;

    }

    @Override
    public void onClick(View v) {
        fragment.donationListener.onDonationSelected("176",fragment.getResources().getString(R.string.liver_foundation),false);


    }

}
