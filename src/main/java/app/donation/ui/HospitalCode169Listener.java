/*
 * When tapped, reports service "169" to the owner's donationListener, with the hospital_25 string
 * as its name and no child types.
 */
package app.donation.ui;

import android.view.View;

import com.drarevel.edfa3lywallet.R;

public class HospitalCode169Listener implements View.OnClickListener {
    public final DonationsFragment owner;

    public HospitalCode169Listener(DonationsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.donationListener.onDonationSelected("169",
                owner.getResources().getString(R.string.hospital_25),
                false
        );
    }
}
