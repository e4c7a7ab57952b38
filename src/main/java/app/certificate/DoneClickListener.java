/*
 * Handles the divorce form's submit tap on MechanicalDivorceFragment. With a network connection,
 * it copies the seven inputs into the fragment's fields. If none is empty, it disables the done
 * button, shows a loading dialog and calls the fragment's requestCertificate. A missing connection
 * or an empty field only shows a toast.
 */
package app.certificate;

import android.view.View;
import android.widget.Toast;

import com.drarevel.edfa3lywallet.R;

import app.utils.LoadingDialog;
import app.util.NetworkUtils;

/**
 * Submit handler for the divorce form: copies the inputs into the fragment and, when all are
 * filled, starts the bill lookup.
 */
public class DoneClickListener implements View.OnClickListener {

    /**
     * The fragment whose views and fields this listener reads and writes; the listener keeps no
     * state of its own.
     */
    public final MechanicalDivorceFragment owner;

    public DoneClickListener(MechanicalDivorceFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        // Connectivity is checked first; without it nothing is copied, and the toast in the else
        // branch is the only effect.
        if (NetworkUtils.getInstance(owner.getActivity().getApplicationContext()).isConnected()) {
            // The text is copied before validation, so owner's fields are overwritten on every
            // tap, even when a field turns out to be empty.
            owner.husbandName = owner.husbandNameInput.getText().toString();
            owner.wifeName = owner.wifeNameInput.getText().toString();
            owner.wifeNationalId = owner.wifeNationalIdInput.getText().toString();
            owner.husbandNationalId = owner.husbandNationalIdInput.getText().toString();
            owner.governorate = owner.governorateInput.getText().toString();
            owner.clientNumber = owner.clientNumberInput.getText().toString();
            owner.date = owner.dateInput.getText().toString();

            // isEmpty does not trim, so a field holding only spaces, for example " ", counts as
            // filled.
            if (owner.husbandName.isEmpty() || owner.wifeName.isEmpty() || owner.wifeNationalId.isEmpty()
                    || owner.husbandNationalId.isEmpty() || owner.governorate.isEmpty()
                    || owner.clientNumber.isEmpty() || owner.date.isEmpty()) {
                Toast.makeText(owner.getActivity(), owner.getResources().getString(R.string.fill_all_f), Toast.LENGTH_LONG).show();
            } else {
                // Blocks repeat submissions until the lookup answers.
                owner.doneButton.setClickable(false);
                // A new LoadingDialog is made on each accepted submit, and owner.loadingDialog
                // then refers to the latest one.
                owner.loadingDialog = new LoadingDialog(owner.getActivity());
                owner.loadingDialog.show(false);
                owner.requestCertificate();
            }
        } else {
            Toast.makeText(owner.getActivity(), owner.getResources().getString(R.string.notConnect_internet), Toast.LENGTH_SHORT).show();
        }
    }
}
