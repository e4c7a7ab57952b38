/*
 * Reports a tap to DonationsFragment's donationListener as onDonationSelected, with an empty
 * string, the donationsBasmatAlHayatFoundation resource string and false.
 */
package app.donation.ui;

import android.view.View;

import com.drarevel.edfa3lywallet.R;

public class BasmatFoundationClickListener implements View.OnClickListener {
    public final DonationsFragment host;

    public BasmatFoundationClickListener(DonationsFragment h) { host = h; }

    @Override
    public void onClick(View v) {
        host.donationListener.onDonationSelected("",host.getResources().getString(R.string.donationsBasmatAlHayatFoundation),false);

    }
}
