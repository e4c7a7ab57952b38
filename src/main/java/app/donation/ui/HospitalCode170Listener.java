/*
 * When tapped, reports service "170" to the owner's donationListener, with the hospital_500 string
 * as its name and no child types.
 */
package app.donation.ui;

import android.view.View;

import com.drarevel.edfa3lywallet.R;

public class HospitalCode170Listener implements View.OnClickListener {
    public final DonationsFragment owner;

    public HospitalCode170Listener(DonationsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.donationListener.onDonationSelected("170",
                owner.getResources().getString(R.string.hospital_500),
                false
        );
    }
}
