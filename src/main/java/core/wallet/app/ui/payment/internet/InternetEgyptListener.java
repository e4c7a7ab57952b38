/*
 * Category-card handler that opens InternetBillsInquiry, naming the service with a ServiceID extra
 * and the screen heading with a title extra.
 */
package core.wallet.app.ui.payment.internet;

import android.content.Intent;
import android.view.View;

import com.drarevel.edfa3lywallet.Activities.PaymentServices.InternetBills.InternetBillsInquiry;
import com.drarevel.edfa3lywallet.Activities.PaymentServices.InternetBills.InternetBillsCategories;
import com.drarevel.edfa3lywallet.R;

/**
 * Internet Egypt card: opens InternetBillsInquiry for service 289.
 */
public class InternetEgyptListener implements View.OnClickListener {

    private final InternetBillsCategories category;

    public InternetEgyptListener(InternetBillsCategories category) {
        this.category = category;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(category, InternetBillsInquiry.class);
        // The ID goes as the string "289", so the receiving screen must read it as a string extra.
        intent.putExtra("ServiceID", "289");
        intent.putExtra("title", category.getResources().getString(R.string.internetEgypt));
        // CLEAR_TOP avoids stacking a second InternetBillsInquiry when one is already in the task.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        category.startActivity(intent);
    }

}
