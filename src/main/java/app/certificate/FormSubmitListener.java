/*
 * Copies five inputs into the owner's fields, checks them, and only when every check passes
 * disables doneButton, shows a new progressDialog and calls fetchServiceDetails.
 */
package app.certificate;

import android.view.View;
import android.widget.Toast;

import com.drarevel.edfa3lywallet.R;

import app.utils.LoadingDialog;

// Reads the form fields and requests the service details once all are filled
public class FormSubmitListener implements View.OnClickListener {

    public final ExternalDocFragment owner;

    public FormSubmitListener(ExternalDocFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        // Each field takes the text of a differently named input, for example serviceCode from
        // nameInput, so this pairing decides which input ends up in which field.
        owner.receiptType = owner.birthDateInput.getText().toString();
        owner.serviceCode = owner.nameInput.getText().toString();
        owner.receiptDate = owner.motherNameInput.getText().toString();
        owner.fullName = owner.nationalIdInput.getText().toString();
        owner.birthPlace = owner.clientNumInput.getText().toString();

        // Error Validations
        if (owner.serviceCode.isEmpty()) {
            // Checks run in order and stop at the first gap, each showing the same fill-all-fields
            // message. receiptType is not checked for emptiness; instead birthDateInput fails
            // while its hint still equals the clickHere text.
            Toast.makeText(owner.getActivity(), owner.getResources().getString(R.string.fill_all_f), Toast.LENGTH_LONG).show();
        } else if (owner.receiptDate.isEmpty()) {
            Toast.makeText(owner.getActivity(), owner.getResources().getString(R.string.fill_all_f), Toast.LENGTH_LONG).show();
        } else if (owner.fullName.isEmpty()) {
            Toast.makeText(owner.getActivity(), owner.getResources().getString(R.string.fill_all_f), Toast.LENGTH_LONG).show();
        } else if (owner.birthPlace.isEmpty()) {
            Toast.makeText(owner.getActivity(), owner.getResources().getString(R.string.fill_all_f), Toast.LENGTH_LONG).show();
        } else if (owner.birthDateInput.getHint().toString().equals(owner.getResources().getString(R.string.clickHere))) {
            Toast.makeText(owner.getActivity(), owner.getResources().getString(R.string.fill_all_f), Toast.LENGTH_LONG).show();
        } else {
            // doneButton is made unclickable before the request so another tap cannot start a
            // second one. A new LoadingDialog is created for each attempt.
            owner.doneButton.setClickable(false);
            owner.progressDialog = new LoadingDialog(owner.getActivity());
            owner.progressDialog.show(Boolean.valueOf(false));

            // fetch
            owner.fetchServiceDetails();
        }
    }
}
