/*
 * Click handler for the show button on BeinSportInquiry. It checks connectivity, then requires
 * phone_et to be non-empty. Only then does it lock show_res, store a new LoadingDialog in
 * loadingDialog, copy the entered text into phoneNumber and call payBill. Offline or empty input
 * ends with a toast and changes no field.
 */
package app.home.listeners.channels;

import android.view.View;
import android.widget.Toast;

import app.utils.LoadingDialog;
import app.util.NetworkUtils;

import com.drarevel.edfa3lywallet.Activities.PaymentServices.Channels.BeinSportInquiry;
import com.drarevel.edfa3lywallet.R;

public class InquiryShowClick implements View.OnClickListener {

    private final BeinSportInquiry inquiry;

    public InquiryShowClick(BeinSportInquiry inquiry) {
        this.inquiry = inquiry;
    }

    @Override
    public void onClick(View v) {
        if (NetworkUtils.getInstance(inquiry.getApplicationContext()).isConnected()) {
            if (inquiry.phone_et.getText().toString().isEmpty()) {
                Toast.makeText(inquiry, inquiry.getResources().getString(R.string.fill_all_f), Toast.LENGTH_SHORT).show();
            } else {
                // payBill runs the bill inquiry for phoneNumber; its callbacks dismiss the dialog
                // and make the button clickable again.
                inquiry.show_res.setClickable(false);
                inquiry.loadingDialog = new LoadingDialog(inquiry);
                inquiry.loadingDialog.show(true);
                // The empty check above reads phone_et on its own, and phoneNumber is assigned
                // only after that check passes, so a blank entry never overwrites it.
                inquiry.phoneNumber = inquiry.phone_et.getText().toString();
                inquiry.payBill();
            }
        } else {
            Toast.makeText(inquiry, inquiry.getResources().getString(R.string.notConnect_internet), Toast.LENGTH_SHORT).show();
        }
    }

}
