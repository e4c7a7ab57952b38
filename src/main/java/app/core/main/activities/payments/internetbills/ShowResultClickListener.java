package app.core.main.activities.payments.internetbills;

import android.view.View;
import android.widget.Toast;

import com.drarevel.edfa3lywallet.Activities.PaymentServices.InternetBills.InternetBillsInquiry;
import com.drarevel.edfa3lywallet.R;

import app.util.NetworkUtils;

/**
 * Show-result on InternetBillsInquiry. The number is the governorate code and the line number
 * joined by "-" (for example "02-12345678"). WE (195) is looked up through the invoice summary,
 * which opens WePayment; every other service through requestInquiry, which opens InternetBillsPay.
 */
public class ShowResultClickListener implements View.OnClickListener {

    private final InternetBillsInquiry activity;

    public ShowResultClickListener(InternetBillsInquiry activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (NetworkUtils.getInstance(activity.getApplicationContext()).isConnected()) {
            String governCode = activity.governCodeInput.getText().toString();
            String telNumber = activity.telNumberInput.getText().toString();
            if (governCode.isEmpty() || telNumber.isEmpty()) {
                Toast.makeText(activity, activity.getResources().getString(R.string.fill_all_f), Toast.LENGTH_SHORT).show();
                return;
            }
            activity.phoneNumber = governCode + "-" + telNumber;
            // The extra amount is only read for service 196, the one that shows its field.
            if (activity.serviceId.equals("196"))
                activity.extraValue = activity.amountInput.getText().toString();
            activity.showResultButton.setClickable(false);
            activity.progressDialog.show(false);
            if (activity.serviceId.equals("195"))
                activity.inquireBill();
            else
                InternetBillsInquiry.requestInquiry(activity);
        } else
            Toast.makeText(activity, activity.getResources().getString(R.string.notConnect_internet), Toast.LENGTH_SHORT).show();
    }

}
