/*
 * Click listener for a bill card. It builds an explicit Intent from the held categories activity
 * to the service-129 inquiry screen, attaches the service id and title extras, and starts it.
 */
package core.wallet.app.ui.payment.internet;

import android.content.Intent;
import android.view.View;

import com.drarevel.edfa3lywallet.Activities.PaymentServices.InternetBills.InquiryVodafoneDsl;
import com.drarevel.edfa3lywallet.Activities.PaymentServices.InternetBills.InternetBillsCategories;
import com.drarevel.edfa3lywallet.R;

/**
 * Vodafone DSL card: opens InquiryVodafoneDsl (service 129), as MainHome does.
 */
public class VodDslListener implements View.OnClickListener {

    private final InternetBillsCategories category;

    public VodDslListener(InternetBillsCategories category) {
        this.category = category;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(category, InquiryVodafoneDsl.class);
        intent.putExtra("ServiceID", "129");
        // The title comes through a generated R.string field, so a missing entry fails at build
        // time rather than when the card is tapped.
        intent.putExtra("title", category.getResources().getString(R.string.vodDsl));
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        category.startActivity(intent);
    }

}
