/*
 * Handles the submit tap on CommercialRegisterFragment. With a network connection it copies seven
 * text inputs into the host's fields. Only when every one is non-empty does it disable doneButton,
 * show a fresh loading dialog and call requestServiceCost. Missing input or no network only shows
 * a toast.
 */
package app.certificate;

import android.view.View;
import android.widget.Toast;

import app.utils.LoadingDialog;
import app.util.NetworkUtils;

import com.drarevel.edfa3lywallet.R;

public class SubmitClickListener3 implements View.OnClickListener {
    final private CommercialRegisterFragment host;

    public SubmitClickListener3(CommercialRegisterFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        if (NetworkUtils.getInstance(host.getActivity().getApplicationContext()).isConnected()) {
            // Each input goes to the host field named on the same line, so the commRegNo text goes
            // into serviceType. The fields are overwritten even when validation then fails.
            host.serviceType = host.commRegNo.getText().toString();
            host.serviceId = host.officeRegistry.getText().toString();
            host.customerName = host.addressCommercial.getText().toString();
            host.branchCode = host.nameReg.getText().toString();
            host.customerPhone = host.nationalIdReg.getText().toString();
            host.customerId = host.activityReg.getText().toString();
            host.paymentMethod = host.govReg.getText().toString();
            // isEmpty checks length only, so an input of " " counts as filled.
            if (!host.serviceType.isEmpty() && !host.serviceId.isEmpty() && !host.customerName.isEmpty() && !host.branchCode.isEmpty() && !host.customerPhone.isEmpty()
                    && !host.customerId.isEmpty() && !host.paymentMethod.isEmpty()) {
                // Disabled before the request starts, so a repeated tap cannot send a second one;
                // nothing in this class re-enables it.
                host.doneButton.setClickable(false);
                host.loadingDialog = new LoadingDialog(host.getActivity());
                host.loadingDialog.show(true);
                host.requestServiceCost();
            } else {
                Toast.makeText(host.getActivity(), host.getResources().getString(R.string.fill_all_f), Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(host.getActivity(), host.getResources().getString(R.string.notConnect_internet), Toast.LENGTH_SHORT).show();
        }
    }
}
