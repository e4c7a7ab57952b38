package app.payments.games.listeners;

import android.view.View;
import android.widget.Toast;

import app.utils.LoadingDialog;
import app.util.NetworkUtils;

import com.drarevel.edfa3lywallet.Activities.PaymentServices.Games.GamesEnquiry;
import com.drarevel.edfa3lywallet.R;

public class EnquiryRetryListener implements View.OnClickListener {

    private final GamesEnquiry enquiry;

    public EnquiryRetryListener(GamesEnquiry enquiry) {
        this.enquiry = enquiry;
    }

    @Override
    public void onClick(View v) {
        // The retry button is disabled and the dialog shown before loadServices, so a second tap
        // cannot start another load. When offline, only a toast shows.
        if (NetworkUtils.getInstance(enquiry.getApplicationContext()).isConnected()) {
            enquiry.retryButton.setClickable(false);
            enquiry.loadingDialog = new LoadingDialog(enquiry);
            enquiry.loadingDialog.show(true);
            enquiry.loadServices();
        } else {
            Toast.makeText(enquiry, enquiry.getResources().getText(R.string.notConnect_internet), Toast.LENGTH_SHORT).show();
        }
    }

}
