/*
 * Validates and submits a passport form. When online, it copies three text inputs into the
 * fragment's fields and rejects the form if any of them is empty; otherwise it locks the done
 * button, shows a new progress dialog and calls getBill.
 */
package app.certificate;

import android.view.View;
import android.widget.Toast;

import com.drarevel.edfa3lywallet.R;

import app.utils.LoadingDialog;
import app.util.NetworkUtils;

public class SubmitClickListener4 implements View.OnClickListener{
    public final PassportFragment fragment;

    public SubmitClickListener4(PassportFragment handler) {
        this.fragment = handler;
    }

    @Override
    public void onClick(View v) {


        boolean isConnected = NetworkUtils.getInstance(fragment.getActivity().getApplicationContext()).isConnected();
        if (isConnected) {

            fragment.paymentNote = fragment.national_id_passport.getText().toString();
            fragment.paymentMethod = fragment.profession_passport.getText().toString();
            fragment.paymentReference = fragment.name_in_card.getText().toString();


            if (fragment.paymentReference.isEmpty() ||
                    fragment.paymentNote.isEmpty() || fragment.paymentMethod.isEmpty()) {
                Toast.makeText(fragment.getActivity(), fragment.getResources().getString(R.string.fill_all_f), Toast.LENGTH_LONG).show();
            } else {

                // The done button stays unclickable until other code re-enables it, so repeated
                // taps cannot start a second request.
                fragment.done_passport.setClickable(false);
                fragment.progressDialog = new LoadingDialog(fragment.getActivity());
                fragment.progressDialog.show(false);
                
                // The spinner's selected item id is stored as text before getBill runs, so id 2
                // becomes "2".
                fragment.passportType = String.valueOf(fragment.passportType_spinner.getSelectedItemId());

                fragment.getBill();
            }


        } else {
            Toast.makeText(fragment.getActivity(), fragment.getResources().getString(R.string.notConnect_internet), Toast.LENGTH_SHORT).show();
        }
    }
}
