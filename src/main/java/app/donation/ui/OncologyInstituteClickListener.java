/*
 * Handles a tap on the oncology_institute card by passing id "171", its localized title and no
 * password requirement to the fragment's donationListener, which must already be set.
 */
package app.donation.ui;

import android.view.View;

import com.drarevel.edfa3lywallet.R;

public class OncologyInstituteClickListener implements View.OnClickListener {
    public final DonationsFragment fragment;

    public OncologyInstituteClickListener(DonationsFragment donationsFragment) {
        this.fragment = donationsFragment;

    }

    @Override
    public void onClick(View v) {
        fragment.donationListener.onDonationSelected("171",fragment.getResources().getString(R.string.oncology_institute),false);


    }

}
