/*
 * Enquiry button of GeneralFacilitiesEnquiry. When online, it reads numElect into the activity's
 * number field. An empty value gets a toast; otherwise the listener locks the button, stores and
 * shows a LoadingDialog, and calls sendEnquiry. When offline, it only shows a toast.
 */
package app.wallet.core.home.payment.facilities;

import android.view.View;
import android.widget.Toast;

import com.drarevel.edfa3lywallet.Activities.PaymentServices.GeneralFacilities.GeneralFacilitiesEnquiry;
import com.drarevel.edfa3lywallet.R;

import app.util.NetworkUtils;
import app.utils.LoadingDialog;

/**
 * Enquiry on GeneralFacilitiesEnquiry: sets number and loadingDialog, which sendEnquiry needs,
 * locks the button and sends the enquiry; its callbacks release the button.
 */
public class EnquiryButtonListener implements View.OnClickListener {

    private final GeneralFacilitiesEnquiry activity;

    public EnquiryButtonListener(GeneralFacilitiesEnquiry activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (NetworkUtils.getInstance(activity.getApplicationContext()).isConnected()) {
            // Stored on the activity before the check, so sendEnquiry sends exactly the value
            // validated here.
            activity.number = activity.numElect.getText().toString();
            // There is no trim: a single space passes this check and is sent. An empty entry
            // returns here with the button still clickable.
            if (activity.number.isEmpty()) {
                Toast.makeText(activity, activity.getResources().getString(R.string.fill_all_f), Toast.LENGTH_SHORT).show();
            } else {
                // Locked before the request, so a second tap cannot start a duplicate enquiry.
                activity.enquiryElect.setClickable(false);
                activity.loadingDialog = new LoadingDialog(activity);
                activity.loadingDialog.show(false);
                // Called last, so number and loadingDialog are both set when sendEnquiry runs.
                activity.sendEnquiry();
            }
        } else
            Toast.makeText(activity, activity.getResources().getString(R.string.notConnect_internet), Toast.LENGTH_SHORT).show();
    }

}
