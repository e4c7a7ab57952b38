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
        // The favourite layout is disabled and the dialog shown before submitEnquiry (add to
        // favourites), so a second tap cannot send another request. When offline, only a toast shows.
        if (NetworkUtils.getInstance(enquiry.getApplicationContext()).isConnected()) {
            enquiry.addFavLayout.setClickable(false);
            enquiry.loadingDialog = new LoadingDialog(enquiry);
            enquiry.loadingDialog.show(true);
            enquiry.submitEnquiry();
        } else {
            Toast.makeText(enquiry, enquiry.getResources().getText(R.string.notConnect_internet), Toast.LENGTH_SHORT).show();
        }
    }

}
