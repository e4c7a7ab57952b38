/*
 * Handles a tap on the zewail_city card by passing id "174", its localized title and no password
 * requirement to the fragment's donationListener, which must already be set.
 */
package app.donation.ui;

import android.view.View;

import com.drarevel.edfa3lywallet.R;

public class ZewailCityClickListener implements View.OnClickListener {
    public final DonationsFragment fragment;

    public ZewailCityClickListener(DonationsFragment donationsFragment) {
        this.fragment = donationsFragment;

    }

    @Override
    public void onClick(View v) {
        fragment.donationListener.onDonationSelected("174",fragment.getResources().getString(R.string.zewail_city),false);


    }

}
