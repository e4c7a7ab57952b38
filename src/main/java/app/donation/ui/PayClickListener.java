/*
 * Checks the donation form and starts pricing. When online it copies the amount, phone and name
 * fields into the fragment, and only when all three are non-empty does it create the loading
 * dialog and call submitDonation; otherwise it shows a toast.
 */
package app.donation.ui;

import android.view.View;
import android.widget.Toast;

import app.utils.LoadingDialog;
import app.util.NetworkUtils;

import com.drarevel.edfa3lywallet.R;

public class PayClickListener implements View.OnClickListener {
    public final EgyptDonationFragment fragment;

    public PayClickListener(EgyptDonationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {

        if (NetworkUtils.getInstance(fragment.getActivity().getApplicationContext()).isConnected()) {
            fragment.amount = fragment.amountInput.getText().toString();
            fragment.phoneNumber = fragment.phoneInput.getText().toString();
            fragment.donorName = fragment.nameInput.getText().toString();
            // Emptiness is tested against exact empty text, so a field holding only spaces passes
            // this check.
            if (!fragment.donorName.equals("") && !fragment.phoneNumber.equals("") && !fragment.amount.equals("")) {
                fragment.loadingDialog = new LoadingDialog(fragment.getActivity());
                // The dialog is created here because submitDonation's callbacks dismiss it and
                // showCardDialog later shows it again.
                fragment.loadingDialog.show(false);

                fragment.submitDonation();
            } else {
                Toast.makeText(fragment.getActivity(), fragment.getResources().getString(R.string.fill_all_f), Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(fragment.getActivity(), fragment.getResources().getString(R.string.notConnect_internet), Toast.LENGTH_SHORT).show();
        }

    }
}
