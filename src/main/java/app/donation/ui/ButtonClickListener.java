/*
 * Forwards a tap to DonationFragment's resultListener.onResult() and does nothing else.
 */
package app.donation.ui;

import android.view.View;

public class ButtonClickListener implements View.OnClickListener {
    public final DonationFragment host;

    public ButtonClickListener(DonationFragment h) { host = h; }

    @Override
    public void onClick(View view) {
        host.resultListener.onResult();

    }
}
