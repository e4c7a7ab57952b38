/*
 * Handles a tap on the abo_rayash card by passing id "173", its localized title and no password
 * requirement to the fragment's donationListener, which must already be set.
 */
package app.donation.ui;

import android.view.View;

import com.drarevel.edfa3lywallet.R;

public class AboRayashClickListener implements View.OnClickListener {
    public final DonationsFragment fragment;

    public AboRayashClickListener(DonationsFragment donationsFragment) {
        this.fragment = donationsFragment;

    }

    @Override
    public void onClick(View v) {
        fragment.donationListener.onDonationSelected("173",fragment.getResources().getString(R.string.abo_rayash),false);


    }

}
