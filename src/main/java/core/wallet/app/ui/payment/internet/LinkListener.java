/*
 * Category-card handler that opens InternetBillsInquiry with two string extras: the service ID and
 * a localized title.
 */
package core.wallet.app.ui.payment.internet;

import android.content.Intent;
import android.view.View;

import com.drarevel.edfa3lywallet.Activities.PaymentServices.InternetBills.InternetBillsInquiry;
import com.drarevel.edfa3lywallet.Activities.PaymentServices.InternetBills.InternetBillsCategories;
import com.drarevel.edfa3lywallet.R;

/**
 * Link.NET card: opens InternetBillsInquiry for service 8, as MainHome does.
 */
public class LinkListener implements View.OnClickListener {

    private final InternetBillsCategories category;

    public LinkListener(InternetBillsCategories category) {
        this.category = category;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(category, InternetBillsInquiry.class);
        // The ID is sent as the string "8" under ServiceID; reading it with getIntExtra would
        // return the default value, not 8.
        intent.putExtra("ServiceID", "8");
        // Resolved at tap time, so the title follows the current locale.
        intent.putExtra("title", category.getResources().getString(R.string.linkdotnet));
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        category.startActivity(intent);
    }

}
