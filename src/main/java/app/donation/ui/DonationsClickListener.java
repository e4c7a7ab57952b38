/*
 * Handles a tap by passing an empty id, the resource title and false to the fragment's
 * donationListener, unlike the sibling listeners that pass numeric ids.
 */
package app.donation.ui;

import android.view.View;

import com.drarevel.edfa3lywallet.R;

public class DonationsClickListener implements View.OnClickListener {

    public final DonationsFragment fragment;

    public DonationsClickListener(DonationsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {

        fragment.donationListener.onDonationSelected("",
                fragment.getResources().getString(R.string.ormanDonations),false);
    }
}
