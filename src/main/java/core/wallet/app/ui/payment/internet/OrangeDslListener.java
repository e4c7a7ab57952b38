/*
 * Click listener for a bill card that starts the service-31 inquiry screen. The held categories
 * activity is the Intent's Context, the source of the title string and the caller of
 * startActivity.
 */
package core.wallet.app.ui.payment.internet;

import android.content.Intent;
import android.view.View;

import com.drarevel.edfa3lywallet.Activities.PaymentServices.InternetBills.InquiryOrangeDSL;
import com.drarevel.edfa3lywallet.Activities.PaymentServices.InternetBills.InternetBillsCategories;
import com.drarevel.edfa3lywallet.R;

/**
 * Orange DSL card: opens InquiryOrangeDSL (service 31).
 */
public class OrangeDslListener implements View.OnClickListener {

    private final InternetBillsCategories category;

    public OrangeDslListener(InternetBillsCategories category) {
        this.category = category;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(category, InquiryOrangeDSL.class);
        intent.putExtra("ServiceID", "31");
        // The title is looked up in the resources at click time, so it follows the activity's
        // current configuration and locale.
        intent.putExtra("title", category.getResources().getString(R.string.g_orange_dsl));
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        category.startActivity(intent);
    }

}
