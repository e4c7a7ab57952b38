/*
 * Click handler for the inquiry button of UniversityExpensesInquiry. It checks connectivity first,
 * then reads and checks the national number, and only for valid input locks the button, shows a
 * fresh loading dialog and calls requestBill. Each rejection shows a short toast and leaves the
 * button clickable.
 */
package app.wallet.core.ui.payments.tuition.listeners;

import android.view.View;
import android.widget.Toast;

import app.util.NetworkUtils;
import app.utils.LoadingDialog;
import com.drarevel.edfa3lywallet.Activities.PaymentServices.TuitionExpenses.UniversityExpenses.UniversityExpensesInquiry;
import com.drarevel.edfa3lywallet.R;

/**
 * Validates the national number and then requests the university bill.
 */
public class InquiryButtonListener implements View.OnClickListener {

    public final UniversityExpensesInquiry activity;

    public InquiryButtonListener(UniversityExpensesInquiry activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // When offline, no field of the activity is touched and only the notConnect_internet toast
        // is shown.
        if (NetworkUtils.getInstance(activity.getApplicationContext()).isConnected()) {
            // Stored on the activity before validation, so even rejected input is left in
            // nationalNumber.
            activity.nationalNumber = activity.nationalID_editText.getText().toString();
            if (activity.nationalNumber.isEmpty()) {
                Toast.makeText(activity, activity.getResources().getText(R.string.fill_all_f), Toast.LENGTH_SHORT).show();
            } else if (activity.nationalNumber.length() != 14) {
                Toast.makeText(activity, activity.getResources().getText(R.string.num_14), Toast.LENGTH_SHORT).show();
            } else {
                // Locked before the request, so a second tap cannot send another inquiry while
                // this one runs.
                activity.enquiry.setClickable(false);
                // A new LoadingDialog is created on each valid tap and replaces any earlier one
                // held in progress.
                activity.progress = new LoadingDialog(activity);
                activity.progress.show(true);
                activity.requestBill();
            }
        } else {
            Toast.makeText(activity, activity.getResources().getText(R.string.notConnect_internet), Toast.LENGTH_SHORT).show();
        }
    }
}
