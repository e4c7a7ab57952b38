/*
 * Handles a tap on the nour_foundation card by passing id "177", its localized title and no
 * password requirement to the fragment's donationListener, which must already be set.
 */
package app.donation.ui;

import android.view.View;

import com.drarevel.edfa3lywallet.R;

public class NourFoundationClickListener implements View.OnClickListener {
    public final DonationsFragment fragment;

    public NourFoundationClickListener(DonationsFragment donationsFragment) {
        this.fragment = donationsFragment;

    }

    @Override
    public void onClick(View v) {
        fragment.donationListener.onDonationSelected("177",fragment.getResources().getString(R.string.nour_foundation),false);


    }

}
