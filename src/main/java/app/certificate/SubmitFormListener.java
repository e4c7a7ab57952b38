/*
 * Submit handler for IdAlexFragment: it checks connectivity, reads two text fields, copies the
 * spinner selections into the form and starts fetchServiceDetails. Each early exit shows a toast
 * and leaves doneButton untouched.
 */
package app.certificate;

import android.view.View;
import android.widget.Toast;

import com.drarevel.edfa3lywallet.R;

import app.utils.LoadingDialog;
import app.util.NetworkUtils;

public class SubmitFormListener implements View.OnClickListener {
    private final IdAlexFragment form;

    public SubmitFormListener(IdAlexFragment form) {
        this.form = form;
    }

    @Override
    public void onClick(View v) {
        NetworkUtils utils = NetworkUtils.getInstance(form.getActivity().getApplicationContext());
        if (!utils.isConnected()) {
            Toast.makeText(form.getActivity(), form.getResources().getString(R.string.notConnect_internet), Toast.LENGTH_SHORT).show();
            return;
        }

        form.idNumber = form.nameInput.getText().toString();
        form.issueDate = form.nationalIdInput.getText().toString();
        // Both fields must be non-empty; the checks run before doneButton is disabled, so a
        // rejected form can be submitted again.
        if (form.issueDate.isEmpty() || form.idNumber.isEmpty()) {
            Toast.makeText(form.getActivity(), form.getResources().getString(R.string.fill_all_f), Toast.LENGTH_LONG).show();
            return;
        }

        form.doneButton.setClickable(false);
        // Stores the selected row id as a decimal string; row id 2, for example, becomes "2".
        form.nationalId = String.valueOf(form.idTypeSpinner.getSelectedItemId());
        form.secondaryName = form.cardTypeSpinner.getSelectedItem().toString();

        // A new LoadingDialog is created and shown on each accepted submit, before the lookup
        // starts.
        form.errorHandler = new LoadingDialog(form.getActivity());
        form.errorHandler.show(false);

        form.fetchServiceDetails();
    }
}
