/*
 * Sends the payment for the bill shown on InternetBillsPay when the pay button is clicked, using
 * the values that screen holds. It checks connectivity, locks the button, opens a fresh loading
 * dialog stored on the activity, builds the payment call and hands the reply to
 * PaymentResponseCallback. That callback dismisses the dialog and unlocks the button again when
 * the payment fails.
 */
package app.ui.internetbills;

import android.view.View;
import android.widget.Toast;

import com.drarevel.edfa3lywallet.Activities.PaymentServices.InternetBills.InternetBillsPay;
import com.drarevel.edfa3lywallet.R;

import app.bill.payment.PayBillResponse;
import app.utils.LoadingDialog;
import app.util.NetworkUtils;

import retrofit2.Call;

/**
 * Pays for the specified service
 * and shows the result.
 */
public class PayClickListener implements View.OnClickListener {
    private final InternetBillsPay activity;

    public PayClickListener(InternetBillsPay activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (NetworkUtils.getInstance(activity.getApplicationContext()).isConnected()) {
            // Disabled before sending, so repeated taps cannot queue duplicate payments while this
            // one is pending.
            activity.payButton.setClickable(false);
            activity.progressDialog = new LoadingDialog(activity);
            activity.progressDialog.show(false);
            // Every service other than 3 sends an empty string in this position. For service 3
            // with duration_s null and billEnd_s set, billEnd_s is sent.
            String undefinedID = "";
            //Service "3" sends the bill end value, preferring the alternate one when set
            if (activity.serviceId.equals("3"))
                undefinedID = activity.duration_s == null ? activity.billEnd_s : activity.duration_s;
            Call<PayBillResponse> callback = activity.apiClient.payInvoiceWithDate(activity.userKey, activity.userName
                    , activity.serviceId, activity.phoneNumber, "", activity.billAmount_s
                    , activity.totalAmount_s, activity.commissionCost_s, activity.clientName_s, undefinedID, "");
            // enqueue runs the request asynchronously, and the callback is the only place the
            // dialog is closed after a successful send.
            callback.enqueue(new PaymentResponseCallback(activity));
        } else
            Toast.makeText(activity, activity.getResources().getString(R.string.notConnect_internet), Toast.LENGTH_SHORT).show();
    }
}
