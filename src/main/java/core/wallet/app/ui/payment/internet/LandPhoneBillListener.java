/*
 * Category-card handler that starts LandPhoneBill from the categories screen without passing any
 * extras.
 */
package core.wallet.app.ui.payment.internet;

import android.content.Intent;
import android.view.View;

import com.drarevel.edfa3lywallet.Activities.PaymentServices.LandPhone.LandPhoneBill;
import com.drarevel.edfa3lywallet.Activities.PaymentServices.InternetBills.InternetBillsCategories;

/**
 * Landline bill card: opens LandPhoneBill, as MainHome does.
 */
public class LandPhoneBillListener implements View.OnClickListener {

    private final InternetBillsCategories category;

    public LandPhoneBillListener(InternetBillsCategories category) {
        this.category = category;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(category, LandPhoneBill.class);
        // CLEAR_TOP finishes the activities above any LandPhoneBill already in the task rather
        // than adding another. This listener never finishes the categories screen itself.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        category.startActivity(intent);
    }

}
