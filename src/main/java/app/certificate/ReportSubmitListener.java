/*
 * Reads the marriage certificate form on the host fragment and checks that all eight fields are
 * filled. Only then does it disable payButton, show a new progressHelper and call
 * loadCertificateInfo; if any field is empty it just shows a toast.
 */
package app.certificate;

import android.view.View;
import android.widget.Toast;

import com.drarevel.edfa3lywallet.R;

import app.utils.LoadingDialog;

public class ReportSubmitListener implements View.OnClickListener {

    public final MarriageCertificateFragment host;

    public ReportSubmitListener(MarriageCertificateFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        host.husbandName = host.husbandNameField.getText().toString();
        host.husbandNationalId = host.husbandNationalIdField.getText().toString();
        host.wifeName = host.wifeNameField.getText().toString();
        host.wifeNationalId = host.wifeNationalIdField.getText().toString();
        host.date = host.dateField.getText().toString();
        host.wifeMother = host.wifeMotherField.getText().toString();
        host.husbandMother = host.husbandMotherField.getText().toString();
        host.clientNumber = host.clientNumberField.getText().toString();

        // isEmpty rejects only zero-length text, so whitespace passes; the date is whatever text
        // dateField holds, which FirstDatePickerListener writes as month/day/year.
        boolean hasAllFields = !host.husbandName.isEmpty()
                && !host.husbandMother.isEmpty()
                && !host.date.isEmpty()
                && !host.husbandNationalId.isEmpty()
                && !host.clientNumber.isEmpty()
                && !host.wifeMother.isEmpty()
                && !host.wifeName.isEmpty()
                && !host.wifeNationalId.isEmpty();

        if (hasAllFields) {
            // payButton is disabled before the request starts, so repeated taps do not start a
            // second loadCertificateInfo.
            host.payButton.setClickable(false);
            host.progressHelper = new LoadingDialog(host.getActivity());
            host.progressHelper.show(false);
            host.loadCertificateInfo();
        } else {
            Toast.makeText(host.getActivity(),
                    host.getResources().getString(R.string.fill_all_f),
                    Toast.LENGTH_LONG).show();
        }
    }
}
