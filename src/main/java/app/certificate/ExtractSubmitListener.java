/*
 * Validates the extraction form and starts the fee request. It checks connectivity first, copies
 * the seven inputs into the fragment's fields, and only when all are non-empty disables
 * doneButton, shows a fresh progressDialog and calls requestReport; otherwise it shows a toast.
 */
package app.certificate;

import android.view.View;
import android.widget.Toast;

import com.drarevel.edfa3lywallet.R;

import app.utils.LoadingDialog;
import app.util.NetworkUtils;

public class ExtractSubmitListener implements View.OnClickListener {
    public final ExtractReportFragment fragment;

    public ExtractSubmitListener(ExtractReportFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        boolean isNetworkAvailable = NetworkUtils
                .getInstance(fragment.getActivity().getApplicationContext())
                .isConnected();
        if (isNetworkAvailable) {
            // Each input is copied into the fragment field named on the left; this pairing decides
            // which text goes into which submitPayment parameter.
            fragment.name = fragment.qualificationInput.getText().toString();
            fragment.qualification = fragment.schoolInput.getText().toString();
            fragment.sitting = fragment.sittingInput.getText().toString();
            fragment.organization = fragment.nameInput.getText().toString();
            fragment.sittingNo = fragment.reportInput.getText().toString();
            fragment.reportNo = fragment.organizationInput.getText().toString();
            fragment.address = fragment.addressInput.getText().toString();

            // isEmpty rejects only zero-length text, so a field of spaces passes.
            boolean hasAllFields = !fragment.name.isEmpty()
                    && !fragment.qualification.isEmpty()
                    && !fragment.sitting.isEmpty()
                    && !fragment.organization.isEmpty()
                    && !fragment.sittingNo.isEmpty()
                    && !fragment.reportNo.isEmpty()
                    && !fragment.address.isEmpty();

            if (hasAllFields) {
                // progressDialog must be created before requestReport, whose callbacks dismiss it.
                fragment.doneButton.setClickable(false);
                fragment.progressDialog = new LoadingDialog(fragment.getActivity());
                fragment.progressDialog.show(false);
                fragment.requestReport();
            } else {
                Toast.makeText(fragment.getActivity(),
                        fragment.getResources().getString(R.string.fill_all_f),
                        Toast.LENGTH_LONG).show();
            }
        } else {
            Toast.makeText(fragment.getActivity(),
                    fragment.getResources().getString(R.string.notConnect_internet),
                    Toast.LENGTH_SHORT).show();
        }
    }
}
