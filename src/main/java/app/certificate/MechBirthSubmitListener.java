/*
 * Handles the submit tap on ReceiptFragment2's form. With a network connection it copies three
 * text inputs into the host's fields. Only when all three are non-empty does it disable
 * doneButton, show a fresh loading dialog and call requestCardInfo; otherwise it just shows a
 * toast.
 */
package app.certificate;

import android.view.View;
import android.widget.Toast;

import app.utils.LoadingDialog;
import app.util.NetworkUtils;

import com.drarevel.edfa3lywallet.R;

public class MechBirthSubmitListener implements View.OnClickListener {
    private final ReceiptFragment2 host;

    public MechBirthSubmitListener(ReceiptFragment2 host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        if (NetworkUtils.getInstance(host.getActivity().getApplicationContext()).isConnected()) {
            // The fields are overwritten even when validation then fails, so the host keeps the
            // last typed values.
            host.paymentType = host.nameInput.getText().toString();
            host.serviceCode = host.nationalIdInput.getText().toString();
            host.phoneNumber = host.clientNumInput.getText().toString();

            // isEmpty checks length only, so an input of " " counts as filled.
            if (!host.serviceCode.isEmpty() && !host.paymentType.isEmpty() && !host.phoneNumber.isEmpty()) {
                host.doneButton.setClickable(false);

                host.loadingDialog = new LoadingDialog(host.getActivity());
                host.loadingDialog.show(true);

                // The spinner's selected row id as a decimal string, so row id 2 gives "2"; it is
                // set before requestCardInfo is called.
                host.userId = String.valueOf(host.typeSpinner.getSelectedItemId());

                host.requestCardInfo();
            } else {
                Toast.makeText(host.getActivity(), host.getResources().getString(R.string.fill_all_f), Toast.LENGTH_LONG).show();
            }
        } else {
            Toast.makeText(host.getActivity(), host.getResources().getString(R.string.notConnect_internet), Toast.LENGTH_SHORT).show();
        }
    }
}
