/*
 * Validates the receipt form and starts the bill details request. It copies the five inputs into
 * the fragment's fields, then, only when none is empty, locks the submit button, shows a progress
 * dialog and calls requestBillDetails.
 */
package app.certificate;

import android.view.View;
import android.widget.Toast;

import app.utils.LoadingDialog;

import com.drarevel.edfa3lywallet.R;

public class SubmitClickListener2 implements View.OnClickListener {

    public final ReceiptFragment receiptFragment;

    public SubmitClickListener2(ReceiptFragment receiptFragment) {
        this.receiptFragment = receiptFragment;
    }

    @Override
    public void onClick(View v) {
        // The values are stored on the fragment so requestBillDetails can read them after this
        // click returns.
        receiptFragment.name = receiptFragment.nameField.getText().toString();
        receiptFragment.phoneNumber = receiptFragment.phoneField.getText().toString();
        receiptFragment.date = receiptFragment.dateField.getText().toString();
        receiptFragment.motherName = receiptFragment.motherNameField.getText().toString();
        receiptFragment.nationalId = receiptFragment.nationalIdField.getText().toString();
        // isEmpty rejects only zero-length text, so a field holding just spaces passes; one empty
        // field shows a single toast and sends nothing.
        if (receiptFragment.name.isEmpty() || receiptFragment.nationalId.isEmpty() || receiptFragment.date.isEmpty() || receiptFragment.motherName.isEmpty() || receiptFragment.phoneNumber.isEmpty()) {
            Toast.makeText(receiptFragment.getActivity(), receiptFragment.getResources().getString(R.string.fill_all_f), Toast.LENGTH_LONG).show();
        }
        else {
            // The submit button is locked before the request so repeated taps can't send it twice.
            receiptFragment.submitButton.setClickable(false);
            receiptFragment.requestProgressDialog = new LoadingDialog(receiptFragment.getActivity());
            receiptFragment.requestProgressDialog.show(true); //Start loading here...

            receiptFragment.requestBillDetails();
        }
    }
}
