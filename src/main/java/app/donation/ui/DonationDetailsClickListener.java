/*
 * Forwards a tap to DonationsFragment's donationListener by calling onCancel, with no arguments
 * and no checks of its own.
 */
package app.donation.ui;

import android.view.View;

public class DonationDetailsClickListener implements View.OnClickListener {
    public final DonationsFragment host;

    public DonationDetailsClickListener(DonationsFragment h) { host = h; }

    @Override
    public void onClick(View v) {
        host.donationListener.onCancel();

    }
}
