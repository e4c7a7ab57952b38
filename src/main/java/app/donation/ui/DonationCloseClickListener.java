/*
 * Forwards a tap to DonationsFragment's donationListener by calling onConfirm, with no checks of
 * its own.
 */
package app.donation.ui;

import android.view.View;

public class DonationCloseClickListener implements View.OnClickListener {
    public final DonationsFragment host;

    public DonationCloseClickListener(DonationsFragment h) { host = h; }

    @Override
    public void onClick(View v) {
        host.donationListener.onConfirm();

    }
}
