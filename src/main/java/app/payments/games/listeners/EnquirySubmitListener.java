/*
 * Requests the bill for the option picked in the games enquiry spinner. Online, it locks
 * showResButton, shows a loading dialog, records the chosen entry's value and key on the screen,
 * and enqueues getShippingInvoice. PaymentCallback handles the reply, dismissing the dialog and
 * unlocking the button. Offline, only a toast shows.
 */
package app.payments.games.listeners;

import android.view.View;
import android.widget.Toast;

import app.network.RetrofitClient;
import app.utils.LoadingDialog;
import app.util.NetworkUtils;

import com.drarevel.edfa3lywallet.Activities.PaymentServices.Games.GamesEnquiry;
import com.drarevel.edfa3lywallet.R;

public class EnquirySubmitListener implements View.OnClickListener {

    private final GamesEnquiry enquiry;

    public EnquirySubmitListener(GamesEnquiry enquiry) {
        this.enquiry = enquiry;
    }

    @Override
    public void onClick(View v) {
        if (NetworkUtils.getInstance(enquiry.getApplicationContext()).isConnected()) {
            enquiry.showResButton.setClickable(false);
            enquiry.loadingDialog = new LoadingDialog(enquiry);
            enquiry.loadingDialog.show(false);
            // The spinner's selected position picks the service entry
            enquiry.serviceValue = enquiry.services.get(Integer.parseInt(String.valueOf(enquiry.spinner.getSelectedItemId()))).getValue();
            enquiry.cardName = enquiry.services.get(Integer.parseInt(String.valueOf(enquiry.spinner.getSelectedItemId()))).getKey();
            RetrofitClient.getInstance().createService()
                    .getShippingInvoice("v2", enquiry.serviceValue, enquiry.userId, enquiry.userKey, enquiry.serviceId, "", enquiry.pendingNumber).enqueue(new PaymentCallback(enquiry));
        } else {
            Toast.makeText(enquiry, enquiry.getResources().getString(R.string.notConnect_internet), Toast.LENGTH_SHORT).show();
        }
    }

}
