/*
 * Checks the national ID typed on the inquiry screen and, if it is valid and the device is online,
 * starts the bill lookup. Results go straight into the activity's public fields: nationalId and
 * progressDialog. The show-details button is locked before fetchBillDetails runs. Any failed check
 * only shows a short toast and leaves the button usable.
 */
package app.tuition.listeners;

import android.view.View;
import android.widget.Toast;

import app.util.NetworkUtils;
import app.utils.LoadingDialog;
import com.drarevel.edfa3lywallet.Activities.PaymentServices.TuitionExpenses.InquiryExpenses;
import com.drarevel.edfa3lywallet.R;

public class InquirySubmitListener implements View.OnClickListener {

    public final InquiryExpenses activity;

    public InquirySubmitListener(InquiryExpenses activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (NetworkUtils.getInstance(activity.getApplicationContext()).isConnected()) {
            // Stored on the activity before validation, so fetchBillDetails works with the same
            // text that passed the checks.
            activity.nationalId = activity.nationalIdInput.getText().toString();
            if (activity.nationalId.isEmpty()) {
                Toast.makeText(activity, activity.getResources().getText(R.string.fill_all_f), Toast.LENGTH_SHORT).show();
            } else if (activity.nationalId.length() != 14) {
                Toast.makeText(activity, activity.getResources().getText(R.string.num_14), Toast.LENGTH_SHORT).show();
            } else {
                // Set before the request starts, so a second tap cannot start another lookup.
                activity.showDetailsButton.setClickable(false);
                activity.progressDialog = new LoadingDialog(activity);
                activity.progressDialog.show(true);
                activity.fetchBillDetails();
            }
        } else {
            Toast.makeText(activity, activity.getResources().getText(R.string.notConnect_internet), Toast.LENGTH_SHORT).show();
        }
    }
}
