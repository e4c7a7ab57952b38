/*
 * Category-card handler that starts CategoryLandPhone without passing any extras.
 */
package core.wallet.app.ui.payment.internet;

import android.content.Intent;
import android.view.View;

import com.drarevel.edfa3lywallet.Activities.PaymentServices.LandPhone.CategoryLandPhone;
import com.drarevel.edfa3lywallet.Activities.PaymentServices.InternetBills.InternetBillsCategories;

/**
 * Landline card: opens CategoryLandPhone (landline bill and new line).
 */
public class LandPhoneCategoryListener implements View.OnClickListener {

    private final InternetBillsCategories category;

    public LandPhoneCategoryListener(InternetBillsCategories category) {
        this.category = category;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(category, CategoryLandPhone.class);
        // If a CategoryLandPhone is already in the task, CLEAR_TOP finishes the activities above
        // it instead of adding a second copy. This listener does not finish the categories screen
        // itself.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        category.startActivity(intent);
    }

}
