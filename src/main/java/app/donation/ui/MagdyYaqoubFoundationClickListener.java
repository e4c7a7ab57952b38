/*
 * Handles a tap on the magdyYaqoub_foundation card by passing id "178" and its localized title to
 * the fragment's donationListener with needPassword true, unlike the other single-card listeners
 * shown.
 */
package app.donation.ui;

import android.view.View;

import com.drarevel.edfa3lywallet.R;

public class MagdyYaqoubFoundationClickListener implements View.OnClickListener {
    public final DonationsFragment fragment;

    public MagdyYaqoubFoundationClickListener(DonationsFragment donationsFragment) {
        this.fragment = donationsFragment;

    }

    @Override
    public void onClick(View v) {
        fragment.donationListener.onDonationSelected("178",fragment.getResources().getString(R.string.magdyYaqoub_foundation),true);


    }

}
