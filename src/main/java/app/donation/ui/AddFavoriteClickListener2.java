/*
 * On tap, checks connectivity, then disables the favorite layout, puts a new loader on the
 * fragment, shows it and calls inquireDonation, whose callbacks re-enable the layout and dismiss
 * the loader; offline, it only shows a toast.
 */
package app.donation.ui;

import android.view.View;
import android.widget.Toast;

import com.drarevel.edfa3lywallet.R;

import app.utils.LoadingDialog;
import app.util.NetworkUtils;

public class AddFavoriteClickListener2 implements View.OnClickListener {
    public final DonationFragment owner;

    public AddFavoriteClickListener2(DonationFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        if (NetworkUtils.getInstance(owner.getActivity().getApplicationContext()).isConnected()) {
            // Disabling the layout blocks repeat taps while the favorite request is pending.
            owner.addFavoriteLayout.setClickable(false);
            owner.progressHelper = new LoadingDialog(owner.getActivity());
            owner.progressHelper.show(true);
            owner.inquireDonation();
        } else {
            Toast.makeText(owner.getActivity(), (owner.getResources().getText(R.string.notConnect_internet)), Toast.LENGTH_SHORT).show();
        }
    }
}
