/*
 * Category-card handler that opens the shared InternetBillsInquiry screen for one service, chosen
 * by the ServiceID and title extras.
 */
package core.wallet.app.ui.payment.internet;

import android.content.Intent;
import android.view.View;

import com.drarevel.edfa3lywallet.Activities.PaymentServices.InternetBills.InternetBillsInquiry;
import com.drarevel.edfa3lywallet.Activities.PaymentServices.InternetBills.InternetBillsCategories;
import com.drarevel.edfa3lywallet.R;

/**
 * New WE card: opens InternetBillsInquiry for service 195.
 */
public class NewWeListener implements View.OnClickListener {

    private final InternetBillsCategories category;

    public NewWeListener(InternetBillsCategories category) {
        this.category = category;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(category, InternetBillsInquiry.class);
        // "195" is the same ID that WePaymentInquiryClickListener sends to getShippingInvoice, so
        // both paths name the same service.
        intent.putExtra("ServiceID", "195");
        intent.putExtra("title", category.getResources().getString(R.string.newWe));
        // CLEAR_TOP keeps a single InternetBillsInquiry in the task when one already exists.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        category.startActivity(intent);
    }

}
