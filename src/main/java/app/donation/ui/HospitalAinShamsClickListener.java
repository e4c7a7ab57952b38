/*
 * Handles a tap on the hospital_ainShams card by passing id "175", its localized title and no
 * password requirement to the fragment's donationListener, which must already be set.
 */
package app.donation.ui;

import android.view.View;

import com.drarevel.edfa3lywallet.R;

public class HospitalAinShamsClickListener implements View.OnClickListener {
    public final DonationsFragment fragment;

    public HospitalAinShamsClickListener(DonationsFragment donationsFragment) {
        this.fragment = donationsFragment;

    }

    @Override
    public void onClick(View v) {
        fragment.donationListener.onDonationSelected("175",fragment.getResources().getString(R.string.hospital_ainShams),false);


    }

}
