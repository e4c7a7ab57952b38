/*
 * Reports a tap to DonationsFragment's donationListener as onDonationSelected, with an empty
 * string, the donationsLiveUp resource string and false.
 */
package app.donation.ui;

import android.view.View;

import com.drarevel.edfa3lywallet.R;

public class LiveUpClickListener implements View.OnClickListener {
    public final DonationsFragment host;

    public LiveUpClickListener(DonationsFragment h) { host = h; }

    @Override
    public void onClick(View v) {
        host.donationListener.onDonationSelected("",host.getResources().getString(R.string.donationsLiveUp),false);

    }
}
