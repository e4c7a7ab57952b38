/*
 * Checks the ChargeOrangeAhsnNas form and sends the invoice enquiry. The checks run in a fixed
 * order: network, empty phone field, phone length, spinner selection. The first check that fails
 * shows a toast and stops. When all pass, it locks enquiryButton, shows a new loading dialog,
 * copies the phone number and the selected product's amount and value onto the screen, and
 * enqueues getShippingInvoice with OrangeChargeCallback handling the reply.
 */
package app.cache.charge.mobile;

import android.view.View;
import android.widget.Toast;

import app.bill.details.BillDetails;
import app.utils.LoadingDialog;
import app.util.NetworkUtils;
import app.util.StringHelper;

import com.drarevel.edfa3lywallet.Activities.PaymentServices.ChargeCards.ChargeFaka.ChargeOrangeAhsnNas;
import com.drarevel.edfa3lywallet.R;

import retrofit2.Call;

public class OrangePayListener implements View.OnClickListener {
    private final ChargeOrangeAhsnNas nas;

    public OrangePayListener(ChargeOrangeAhsnNas nasIn) {
        nas = nasIn;
    }

    @Override
    public void onClick(View v) {
        if (NetworkUtils.getInstance(nas.getApplicationContext()).isConnected()) {
            if (StringHelper.isEmpty(
                    nas.phoneNoEt)) {
                StringHelper.showToast(nas, R.string.fill_all_f, nas, Toast.LENGTH_SHORT);
            } else if (nas.phoneNoEt.getText().toString().length() != 11) {
                StringHelper.showToast(nas, R.string.num_11, nas, Toast.LENGTH_LONG);

            } else if (nas.cardTypeSpinner.getSelectedItemId() < 0) {
                StringHelper.showToast(nas, R.string.fill_all_f, nas, Toast.LENGTH_SHORT);
            } else {
                // Locked before the request so a second tap cannot send a duplicate enquiry.
                nas.enquiryButton.setClickable(false);
                nas.progress = new LoadingDialog(nas);
                nas.progress.show((false));
                nas.phonenumber =
                        nas.phoneNoEt.getText().toString();
                // The selected item id is used as an index into cardTypesObjects, so the spinner's
                // ids must match list positions; parsing through a string turns the long id into
                // an int.
                nas.extraInfo = (nas.cardTypesObjects.get(Integer.parseInt("" + nas.cardTypeSpinner.getSelectedItemId())).getAmount());
                nas.serviceCode = nas.cardTypesObjects.get(Integer.parseInt("" + nas.cardTypeSpinner.getSelectedItemId())).getValue();
                // The arguments passed are "v2", extraInfo, token, userId, serviceId and two empty
                // strings.
                Call<BillDetails> call = nas.
                        apiService.
                        getShippingInvoice("v2",
                                nas.extraInfo,
                                nas.token,
                                nas.userId,
                                nas.serviceId,
                                "",
                                ""
                        );
                call.enqueue(new OrangeChargeCallback(nas));
            }
        } else {
            StringHelper.showToast(nas, R.string.notConnect_internet, nas, Toast.LENGTH_SHORT);

        }
    }
}
