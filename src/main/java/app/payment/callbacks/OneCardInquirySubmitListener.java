/*
 * Submit handler for the OneCardInquiry screen. It checks connectivity, copies the phone and
 * account fields into the activity's public fields, maps the spinner choice to a cardNumber string
 * and then calls sendInquiry. Every field it uses lives on the inquiry activity, so sendInquiry
 * reads what this method has just written.
 */
package app.payment.callbacks;

import android.view.View;
import android.widget.Toast;

import com.drarevel.edfa3lywallet.Activities.PaymentServices.FinancialTransaction.OneCardInquiry;
import com.drarevel.edfa3lywallet.R;

import app.utils.LoadingDialog;
import app.util.NetworkUtils;

public class OneCardInquirySubmitListener implements View.OnClickListener {
    public final OneCardInquiry inquiry;

    public OneCardInquirySubmitListener(OneCardInquiry inquiry) {
        this.inquiry = inquiry;
    }

    @Override
    public void onClick(View view) {
        // With no connection, nothing is read or changed; only the notConnect_internet toast is
        // shown.
        if (NetworkUtils.getInstance(inquiry.getApplicationContext()).isConnected()) {
            inquiry.phone = inquiry.phoneInput.getText().toString();
            inquiry.accountNumber = inquiry.numberInput.getText().toString();
            // Both strings must be non-empty (whitespace counts as content); otherwise the
            // fill_all_f toast is shown and no request starts.
            if (!inquiry.accountNumber.isEmpty() && !inquiry.phone.isEmpty()) {
                inquiry.loadingHelper = new LoadingDialog(inquiry);
                inquiry.loadingHelper.show(false);
                // The button is made unclickable before the request so a second tap cannot start
                // another inquiry; nothing here makes it clickable again.
                inquiry.inquiryButton.setClickable(false);
                // Map the selected spinner position to its fixed value
                int suffix = Integer.parseInt("" + inquiry.amountSpinner.getSelectedItemId());
                // The long item id is turned into text and parsed as an int, and a value outside
                // int range makes parseInt throw. Ids 0 to 4 pick a value, e.g. id 2 sets "550",
                // while any other id leaves cardNumber as it was.
                if (suffix == 0) {
                    inquiry.cardNumber = "90";
                } else if (suffix == 1) {
                    inquiry.cardNumber = "175";
                } else if (suffix == 2) {
                    inquiry.cardNumber = "550";
                } else if (suffix == 3) {
                    inquiry.cardNumber = "875";
                } else if (suffix == 4) {
                    inquiry.cardNumber = "1200";
                }
                // Runs only after cardNumber, phone and accountNumber are set, because the values
                // are passed through the activity's fields.
                inquiry.sendInquiry();
            } else {
                Toast.makeText(inquiry, inquiry.getResources().getString(R.string.fill_all_f), Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(inquiry, inquiry.getResources().getString(R.string.notConnect_internet), Toast.LENGTH_SHORT).show();
        }
    }
}
