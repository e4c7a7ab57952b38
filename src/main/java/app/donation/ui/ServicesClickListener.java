/*
 * Forwards a tap to the host DonationsFragment's donationListener by calling onClose, and does
 * nothing else.
 */
package app.donation.ui;

import android.view.View;

public class ServicesClickListener implements View.OnClickListener {
    public final DonationsFragment host;

    public ServicesClickListener(DonationsFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        host.donationListener.onClose();
    }
}
