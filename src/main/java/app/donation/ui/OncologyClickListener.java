/*
 * Handles a tap by passing a fixed id, the resource title and false to the fragment's
 * donationListener, which must already be set on that fragment.
 */
package app.donation.ui;

import android.view.View;

import com.drarevel.edfa3lywallet.R;

public class OncologyClickListener implements View.OnClickListener {
    public final DonationsFragment fragment;

    public OncologyClickListener(DonationsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {

        fragment.donationListener.onDonationSelected("182",
                fragment.getResources().getString(R.string.oncology_institute_777),false);
    }
}
