/*
 * Handles the enquiry button of FoodBankFragment. It checks connectivity, copies the three input
 * fields onto the fragment and, when none is empty, locks the button, shows a loading dialog and
 * starts verifyDonation. A missing connection or an empty field only shows a toast.
 */
package app.donation.ui;

import android.view.View;
import android.widget.Toast;

import app.utils.LoadingDialog;
import app.util.NetworkUtils;

import com.drarevel.edfa3lywallet.R;

public class EnquiryClickListener implements View.OnClickListener {
    public final FoodBankFragment fragment;

    public EnquiryClickListener(FoodBankFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (NetworkUtils.getInstance(fragment.getActivity().getApplicationContext()).isConnected()) {
            // Reading the field here makes the on-screen amount the one sent, whether the spinner
            // preset it or the user typed it.
            fragment.donationValue = fragment.donationsET.getText().toString();
            fragment.nameOfDonor = fragment.nameET.getText().toString();
            fragment.phoneOfDonor = fragment.phoneET.getText().toString();
            if (!(fragment.donationValue.isEmpty()) && !(fragment.nameOfDonor.isEmpty()) && !(fragment.phoneOfDonor.isEmpty())) {

                // Disabled before the call; a refused quote or payment, or a cancelled quote,
                // re-enables it.
                fragment.enquiry.setClickable(false);
                // Created before the request because every verifyDonation callback dismisses
                // progressHelper.dialog, and the receipt's send button later shows this same
                // instance again.
                fragment.progressHelper = new LoadingDialog(fragment.getActivity());
                fragment.progressHelper.show(false);
                fragment.verifyDonation();
            } else {
                Toast.makeText(fragment.getActivity(), fragment.getResources().getString(R.string.fill_all_f), Toast.LENGTH_SHORT).show();

            }
        } else {
            Toast.makeText(fragment.getActivity(), fragment.getResources().getString(R.string.notConnect_internet), Toast.LENGTH_LONG).show();
        }
    }
}
