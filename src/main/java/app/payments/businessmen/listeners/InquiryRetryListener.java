/*
 * Handles a click on the inquiry screen's add-to-favourites control. Online, it locks the control,
 * shows a new loading dialog and asks the screen to add the favourite. Offline, it only shows a
 * no-connection toast.
 */
package app.payments.businessmen.listeners;

import android.view.View;
import android.widget.Toast;

import app.utils.LoadingDialog;
import app.util.NetworkUtils;

import com.drarevel.edfa3lywallet.Activities.PaymentServices.FinancialTransaction.BusinessMen.BusinessMenInquiry;
import com.drarevel.edfa3lywallet.R;

public class InquiryRetryListener implements View.OnClickListener {

    private final BusinessMenInquiry inquiry;

    public InquiryRetryListener(BusinessMenInquiry inquiry) {
        this.inquiry = inquiry;
    }

    @Override
    public void onClick(View v) {
        if (NetworkUtils.getInstance(inquiry.getApplicationContext()).isConnected()) {
            // Locking addFav before the request stops a second tap from starting another request
            // while this one runs.
            inquiry.addFav.setClickable(false);
            inquiry.loadingDialog = new LoadingDialog(inquiry);
            inquiry.loadingDialog.show(true);
            inquiry.addFavourite();
        } else {
            Toast.makeText(inquiry, inquiry.getResources().getText(R.string.notConnect_internet), Toast.LENGTH_SHORT).show();

        }
    }

}
