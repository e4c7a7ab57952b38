/*
 * Show-result handler that needs connectivity and two non-empty inputs before it locks the button,
 * shows the loading dialog and calls requestInquiry. A failed check only shows a toast and leaves
 * the button usable.
 */
package core.wallet.app.ui.payment.internet;

import android.view.View;
import android.widget.Toast;

import com.drarevel.edfa3lywallet.Activities.PaymentServices.InternetBills.InquiryOrangeDSL;
import com.drarevel.edfa3lywallet.R;

import app.util.NetworkUtils;

/**
 * Show-result on InquiryOrangeDSL: reads the governorate code and phone number, then asks for the
 * bill. The button stays locked until requestInquiry's callback releases it.
 */
public class InquiryOrangeShowResListener implements View.OnClickListener {

    private final InquiryOrangeDSL activity;

    public InquiryOrangeShowResListener(InquiryOrangeDSL activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (NetworkUtils.getInstance(activity.getApplicationContext()).isConnected()) {
            // Stored on the activity rather than passed, since requestInquiry takes no arguments.
            // Both values are written even when the check below fails, so a rejected tap still
            // overwrites the earlier values.
            activity.governCode = activity.governCodeInput.getText().toString();
            activity.phoneNumber = activity.telNumInput.getText().toString();
            // The inputs are not trimmed, so text of only spaces passes this check.
            if (activity.governCode.isEmpty() || activity.phoneNumber.isEmpty()) {
                Toast.makeText(activity, activity.getResources().getString(R.string.fill_all_f), Toast.LENGTH_SHORT).show();
            } else {
                activity.showResButton.setClickable(false);
                activity.loadingDialog.show(false);
                activity.requestInquiry();
            }
        } else
            Toast.makeText(activity, activity.getResources().getString(R.string.notConnect_internet), Toast.LENGTH_SHORT).show();
    }

}
