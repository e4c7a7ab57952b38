/*
 * Handles a tap by passing a fixed id, the resource title and true to the fragment's
 * donationListener, which must already be set on that fragment.
 */
package app.donation.ui;

import android.view.View;

import com.drarevel.edfa3lywallet.R;

public class BankAlshefaClickListener implements View.OnClickListener {
    public final DonationsFragment fragment;

    public BankAlshefaClickListener(DonationsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {

        fragment.donationListener.onDonationSelected("179",
                fragment.getResources().getString(R.string.bank_alshefa),true);
    }
}
