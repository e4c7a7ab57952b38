/*
 * On a tap, reports a donation choice to the host DonationsFragment's donationListener, passing an
 * empty first argument, its own title string resource and false.
 */
package app.donation.ui;

import android.view.View;

import com.drarevel.edfa3lywallet.R;

public class HospitalClickListener implements View.OnClickListener {
    public final DonationsFragment host;

    public HospitalClickListener(DonationsFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        host.donationListener.onDonationSelected("", host.getResources().getString(R.string.hospitalDonation57357), false);

    }
}
