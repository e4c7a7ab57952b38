/*
 * Checks that the device is online and that the national ID typed on the inquiry screen is exactly
 * 14 characters. It then disables the button, shows a fresh loading dialog stored on the activity,
 * and calls the activity's requestBill.
 */
package app.tuition.listeners.exhaustion;

import android.view.View;
import android.widget.Toast;

import app.util.NetworkUtils;
import app.utils.LoadingDialog;
import com.drarevel.edfa3lywallet.Activities.PaymentServices.TuitionExpenses.ExhaustionAbsence.ExhaustionAbsenceInquiry;
import com.drarevel.edfa3lywallet.R;

/**
 * Validates the national ID and then requests the exhaustion and absence bill.
 */
public class EnquiryClickListener implements View.OnClickListener {

    public final ExhaustionAbsenceInquiry activity;

    public EnquiryClickListener(ExhaustionAbsenceInquiry activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (NetworkUtils.getInstance(activity.getApplicationContext()).isConnected()) {
            // Stored on the activity before validation, so it is already set when requestBill
            // runs.
            activity.nationalId = activity.nationalIDEdit.getText().toString();
            if (activity.nationalId.isEmpty()) {
                Toast.makeText(activity, activity.getResources().getText(R.string.fill_all_f), Toast.LENGTH_SHORT).show();
            } else if (activity.nationalId.length() != 14) {
                // Length is counted in characters, not digits. A 13-character entry is rejected,
                // while any 14 characters pass, letters included.
                Toast.makeText(activity, activity.getResources().getText(R.string.num_14), Toast.LENGTH_SHORT).show();
            } else {
                // Disabled before the request starts so a second tap cannot send another enquiry.
                activity.enquiryBtn.setClickable(false);
                activity.loadingDialog = new LoadingDialog(activity);
                activity.loadingDialog.show(true);
                activity.requestBill();
            }
        } else {
            Toast.makeText(activity, activity.getResources().getText(R.string.notConnect_internet), Toast.LENGTH_SHORT).show();
        }
    }
}
