/*
 * Tapping the view reads the donationsNourHopeSociety string from the fragment's resources at
 * click time and passes it to the fragment's donationListener.onDonationSelected, with an empty
 * first argument and false.
 */
package app.donation.ui;

import android.view.View;

import androidx.annotation.NonNull;

import com.drarevel.edfa3lywallet.R;

public class NourHopeDonationClickListener implements View.OnClickListener {
    @NonNull
    public final DonationsFragment fragment;

    public NourHopeDonationClickListener(@NonNull DonationsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.donationListener.onDonationSelected(
                "", fragment.getResources().
                        getString(R.string.donationsNourHopeSociety), false);
    }
}
