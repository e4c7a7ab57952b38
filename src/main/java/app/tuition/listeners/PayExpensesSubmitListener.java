/*
 * Handles the pay tap on the PayExpenses screen. When online it locks the button, shows a loading
 * dialog and sends the payment request chosen by the service ID. When offline it shows a toast.
 */
package app.tuition.listeners;

import android.view.View;
import android.widget.Toast;

import app.util.NetworkUtils;
import app.utils.LoadingDialog;
import com.drarevel.edfa3lywallet.Activities.PaymentServices.TuitionExpenses.PayExpenses;
import com.drarevel.edfa3lywallet.R;

public class PayExpensesSubmitListener implements View.OnClickListener {

    public final PayExpenses activity;

    public PayExpensesSubmitListener(PayExpenses activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (NetworkUtils.getInstance(activity.getApplicationContext()).isConnected()) {
            activity.payButton.setClickable(false);
            // Stored on the activity so other code can reach the dialog after this handler
            // returns.
            activity.progressDialog = new LoadingDialog(activity);
            activity.progressDialog.show(false);
            // These IDs are the ones sent by MinistryOfEducationInquiryListener ("217", which
            // calls submitPayment) and ExamFeeInquiryListener ("258", which calls
            // submitPaymentWithReceipt).
            if (activity.serviceId.equals("217")) {
                activity.submitPayment();
            } else if (activity.serviceId.equals("258")) {
                activity.submitPaymentWithReceipt();
            }
        } else {
            Toast.makeText(activity, activity.getResources().getText(R.string.notConnect_internet), Toast.LENGTH_SHORT).show();
        }
    }
}
