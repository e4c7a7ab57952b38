/*
 * Starts a businessmen bill inquiry on click. When the device is online and a client code was
 * typed, it locks the enquiry button, shows a loading dialog, copies the code into the screen's
 * code field and calls inquireBill. Otherwise it only shows a toast.
 */
package app.payments.businessmen.listeners;

import android.view.View;
import android.widget.Toast;

import app.utils.LoadingDialog;
import app.util.NetworkUtils;

import com.drarevel.edfa3lywallet.Activities.PaymentServices.FinancialTransaction.BusinessMen.BusinessMenInquiry;
import com.drarevel.edfa3lywallet.R;

public class InquirySubmitListener implements View.OnClickListener {

    private final BusinessMenInquiry inquiry;

    public InquirySubmitListener(BusinessMenInquiry inquiry) {
        this.inquiry = inquiry;
    }

    @Override
    public void onClick(View v) {
        if (NetworkUtils.getInstance(inquiry.getApplicationContext()).isConnected()) {
            // Only an exactly empty string is rejected, because the text is not trimmed. A code
            // made only of spaces passes this check.
            if (inquiry.clientCode.getText().toString().isEmpty()) {
                Toast.makeText(inquiry, inquiry.getResources().getString(R.string.fill_all_f), Toast.LENGTH_SHORT).show();
            } else {
                inquiry.enquiry.setClickable(false);
                inquiry.loadingDialog = new LoadingDialog(inquiry);
                inquiry.loadingDialog.show(true);
                inquiry.code = inquiry.clientCode.getText().toString();
                inquiry.inquireBill();
            }
        } else {
            Toast.makeText(inquiry, inquiry.getResources().getString(R.string.notConnect_internet), Toast.LENGTH_SHORT).show();
        }
    }

}
