/*
 * Handles the inquiry tap. When online, it copies the phone and value fields into the fragment; if
 * both are non-empty, it creates and shows a new loader and calls submitDonation. Otherwise it
 * shows a fill-all-fields toast, or a no-connection toast when offline.
 */
package app.donation.ui;

import android.view.View;
import android.widget.Toast;

import com.drarevel.edfa3lywallet.R;

import app.utils.LoadingDialog;
import app.util.NetworkUtils;

public class InquiryClickListener implements View.OnClickListener {
    public final DonationFragment owner;

    public InquiryClickListener(DonationFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        if (NetworkUtils.getInstance(owner.getActivity().getApplicationContext()).isConnected()) {
            owner.phoneNumber = owner.phoneInput.getText().toString();
            owner.donationValue = owner.donationValueInput.getText().toString();

            // Only emptiness is checked; the value is sent to the server exactly as typed.
            if (!owner.donationValue.isEmpty() && !owner.phoneNumber.isEmpty()) {
                owner.progressHelper = new LoadingDialog(owner.getActivity());
                owner.progressHelper.show(true);
                // These are the four ids for which the fragment builds a type list. The spinner's
                // selected position indexes donationTypes, and that entry's id becomes extraInfo,
                // which is later sent with the payment.
                if (owner.serviceId.equals("180") ||
                        owner.serviceId.equals("181") ||
                        owner.serviceId.equals("179") ||
                        owner.serviceId.equals("178")) {


                    int selectedPosition = owner.donationTypeSpinner.getSelectedItemPosition();
                    owner.extraInfo = owner.donationTypes.get(selectedPosition).getId();
                }
                owner.submitDonation();
            } else {
                Toast.makeText(owner.getActivity(), owner.getResources().getString(R.string.fill_all_f), Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(owner.getActivity(), owner.getResources().getString(R.string.notConnect_internet), Toast.LENGTH_SHORT).show();
        }
    }
}
