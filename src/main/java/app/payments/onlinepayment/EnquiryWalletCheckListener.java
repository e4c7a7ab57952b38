/*
 * Handles the add-to-favourites tap on the enquiry screen. When the device is online, it disables
 * the button, shows a new loading dialog stored on the activity, and hands off to the activity's
 * addToFavourites. When offline, it only shows a toast.
 */
package app.payments.onlinepayment;

import android.view.View;
import android.widget.Toast;

import app.utils.LoadingDialog;
import app.util.NetworkUtils;

import com.drarevel.edfa3lywallet.Activities.PaymentServices.OnlinePayment.EnquiryOnlinePayment;
import com.drarevel.edfa3lywallet.R;

/**
 * The add-favourite button of EnquiryOnlinePayment.
 */
public class EnquiryWalletCheckListener implements View.OnClickListener {

    private final EnquiryOnlinePayment enquiry;

    public EnquiryWalletCheckListener(EnquiryOnlinePayment enquiry) {
        this.enquiry = enquiry;
    }

    @Override
    public void onClick(View v) {
        // addToFavourites dismisses the dialog and re-enables the button on every outcome.
        if (NetworkUtils.getInstance(enquiry.getApplicationContext()).isConnected()) {
            // Disabled before the request so repeated taps cannot start several additions at once.
            enquiry.addFavButton.setClickable(false);
            enquiry.loadingDialog = new LoadingDialog(enquiry);
            enquiry.loadingDialog.show(true);
            enquiry.addToFavourites();
        } else {
            Toast.makeText(enquiry, enquiry.getResources().getText(R.string.notConnect_internet), Toast.LENGTH_SHORT).show();
        }
    }

}
