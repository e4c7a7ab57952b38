/*
 * Submit tap of MechanicalDeathFragment's form. When the network is up, it copies five inputs into
 * the owner's fields and checks that none is empty. It then starts owner.fetchServiceCosts behind
 * a loading dialog.
 */
package app.certificate;

import android.view.View;
import android.widget.Toast;

import com.drarevel.edfa3lywallet.R;

import app.utils.LoadingDialog;
import app.util.NetworkUtils;

public class ExtractSubmitListener2 implements View.OnClickListener {

    public final MechanicalDeathFragment owner;

    public ExtractSubmitListener2(MechanicalDeathFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        // Checked first, so nothing is read or checked while offline. The offline branch only
        // shows the nopaper message.
        if (NetworkUtils.getInstance(owner.getActivity().getApplicationContext()).isConnected()) {
            // The texts are stored on the owner before they are checked, so the fields hold them
            // even when a check fails and no request is sent.
            owner.nameOfdeceased = owner.nameInput.getText().toString();
            owner.motherName = owner.nationalIdInput.getText().toString();
            owner.nationalId = owner.clientNumInput.getText().toString();
            owner.deathDate = owner.deathDateInput.getText().toString();
            owner.deathPlace = owner.motherInput.getText().toString();

            // Checked in the order nameOfdeceased, deathPlace, deathDate, motherName, nationalId.
            // The first empty one shows the same fill_all_f toast, so the message never says which
            // field is missing.
            if (owner.nameOfdeceased.isEmpty()) {
                Toast.makeText(owner.getActivity(), owner.getResources().getString(R.string.fill_all_f), Toast.LENGTH_LONG).show();
            } else if (owner.deathPlace.isEmpty()) {
                Toast.makeText(owner.getActivity(), owner.getResources().getString(R.string.fill_all_f), Toast.LENGTH_LONG).show();
            } else if (owner.deathDate.isEmpty()) {
                Toast.makeText(owner.getActivity(), owner.getResources().getString(R.string.fill_all_f), Toast.LENGTH_LONG).show();
            } else if (owner.motherName.isEmpty()) {
                Toast.makeText(owner.getActivity(), owner.getResources().getString(R.string.fill_all_f), Toast.LENGTH_LONG).show();

            } else if (owner.nationalId.isEmpty()) {
                Toast.makeText(owner.getActivity(), owner.getResources().getString(R.string.fill_all_f), Toast.LENGTH_LONG).show();

            } else {
                // Made unclickable before the request so a second tap cannot start another fetch;
                // nothing here makes it clickable again.
                owner.doneButton.setClickable(false);
                owner.progressDialog = new LoadingDialog(owner.getActivity());
                owner.progressDialog.show(Boolean.valueOf(false));

                // fetch
                owner.fetchServiceCosts();
            }
        } else {
            Toast.makeText(owner.getActivity(), owner.getResources().getString(R.string.nopaper), Toast.LENGTH_SHORT).show();
        }

    }
}
