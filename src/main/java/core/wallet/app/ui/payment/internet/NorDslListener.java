/*
 * Click listener for a bill card. Each tap starts the service-126 inquiry activity from the
 * categories activity it holds, and passes the service id and a localized title as extras.
 */
package core.wallet.app.ui.payment.internet;

import android.content.Intent;
import android.view.View;

import com.drarevel.edfa3lywallet.Activities.PaymentServices.InternetBills.InternetBillsInquiry;
import com.drarevel.edfa3lywallet.Activities.PaymentServices.InternetBills.InternetBillsCategories;
import com.drarevel.edfa3lywallet.R;

/**
 * Noor ADSL card: opens InternetBillsInquiry for service 126.
 */
public class NorDslListener implements View.OnClickListener {

    private final InternetBillsCategories category;

    public NorDslListener(InternetBillsCategories category) {
        this.category = category;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(category, InternetBillsInquiry.class);
        // The id is put as a String, so the inquiry screen has to read it with getStringExtra;
        // getIntExtra would only return its default.
        intent.putExtra("ServiceID", "126");
        intent.putExtra("title", category.getResources().getString(R.string.adsl_nor));
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        category.startActivity(intent);
    }

}
