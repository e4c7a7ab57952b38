/*
 * Starts the favourite request when the device is online: it locks the button against repeated
 * taps, creates and shows the fragment's loading dialog, which the callbacks later dismiss, then
 * calls checkDonationStatus. When offline it only shows a toast.
 */
package app.donation.ui;

import android.view.View;
import android.widget.Toast;

import app.utils.LoadingDialog;
import app.util.NetworkUtils;

import com.drarevel.edfa3lywallet.R;

public class FavoriteClickListener implements View.OnClickListener {
    public final EgyptDonationFragment fragment;

    public FavoriteClickListener(EgyptDonationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {

        if (NetworkUtils.getInstance(fragment.getActivity().getApplicationContext()).isConnected()) {
            fragment.favLayout.setClickable(false);
            fragment.loadingDialog = new LoadingDialog(fragment.getActivity());
            fragment.loadingDialog.show(true);

            fragment.checkDonationStatus();
        } else {
            Toast.makeText(fragment.getActivity(), fragment.getResources().getText(R.string.notConnect_internet), Toast.LENGTH_SHORT).show();
        }

    }
}
