/*
 * Handles a tap on the ammar_land card by passing id "172", its localized title and no password
 * requirement to the fragment's donationListener, which must already be set.
 */
package app.donation.ui;

import android.view.View;

import com.drarevel.edfa3lywallet.R;

public class AmmarLandClickListener implements View.OnClickListener {
    public final DonationsFragment fragment;

    public AmmarLandClickListener(DonationsFragment donationsFragment) {
        this.fragment = donationsFragment;

    }

    @Override
    public void onClick(View v) {
        fragment.donationListener.onDonationSelected("172",fragment.getResources().getString(R.string.ammar_land),false);


    }

}
