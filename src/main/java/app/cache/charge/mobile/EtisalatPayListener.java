/*
 * Checks the ChargeEtisalatMard form and sends the invoice enquiry. The checks run in a fixed
 * order: network, empty phone field, phone length, spinner selection. The first check that fails
 * shows a toast and stops. When all pass, it locks enquiryButton, shows a new loading dialog,
 * copies the phone number and the selected product's amount and value onto the screen, and
 * enqueues getShippingInvoice with EtisalatPaymentCallback handling the reply.
 */
package app.cache.charge.mobile;

import android.view.View;
import android.widget.Toast;

import app.bill.details.BillDetails;
import app.utils.LoadingDialog;
import app.util.NetworkUtils;
import app.util.StringHelper;

import com.drarevel.edfa3lywallet.Activities.PaymentServices.ChargeCards.ChargeFaka.ChargeEtisalatMard;
import com.drarevel.edfa3lywallet.R;

import retrofit2.Call;

public class EtisalatPayListener implements View.OnClickListener {
    private final ChargeEtisalatMard mard;

    public EtisalatPayListener(ChargeEtisalatMard mardIn) {
        mard = mardIn;
    }

    @Override
    public void onClick(View v) {
        if (NetworkUtils.getInstance(mard.getApplicationContext()).isConnected()) {
            if (StringHelper.isEmpty(
                    mard.phoneNumberField)) {
                StringHelper.showToast(mard, R.string.fill_all_f, mard, Toast.LENGTH_SHORT);
            } else if (mard.phoneNumberField.getText().toString().length() != 11) {
                StringHelper.showToast(mard, R.string.num_11, mard, Toast.LENGTH_LONG);

            } else if (mard.cardTypeSpinner.getSelectedItemId() < 0) {
                StringHelper.showToast(mard, R.string.fill_all_f, mard, Toast.LENGTH_SHORT);
            } else {
                // Locked before the request so a second tap cannot send a duplicate enquiry;
                // EtisalatPaymentCallback unlocks it.
                mard.enquiryButton.setClickable(false);
                mard.loadingDialogHolder = new LoadingDialog(mard);
                mard.loadingDialogHolder.show((false));
                mard.phoneNumber =
                        mard.phoneNumberField.getText().toString();
                // The selected item id is used as an index into contacts, so the spinner's ids
                // must match list positions; going through a string and Integer.parseInt turns the
                // long id into an int.
                mard.pendingValue = (mard.contacts.get(Integer.parseInt("" + mard.cardTypeSpinner.getSelectedItemId())).getAmount());
                mard.cardCode = mard.contacts.get(Integer.parseInt("" + mard.cardTypeSpinner.getSelectedItemId())).getValue();
                // The arguments passed are "v2", the amount, customerId, sessionToken, serviceId
                // and two empty strings.
                Call<BillDetails> call = mard.
                        apiService.
                        getShippingInvoice("v2",
                                mard.pendingValue,
                                mard.customerId,
                                mard.sessionToken,
                                mard.serviceId,
                                "",
                                ""
                        );
                call.enqueue(new EtisalatPaymentCallback(mard));
            }
        } else {
            StringHelper.showToast(mard, R.string.notConnect_internet, mard, Toast.LENGTH_SHORT);

        }
    }
}
