/*
 * Category-card handler that starts AddGigatEnquiry from the categories screen without passing any
 * extras.
 */
package core.wallet.app.ui.payment.internet;

import android.content.Intent;
import android.view.View;

import com.drarevel.edfa3lywallet.Activities.PaymentServices.Gigat.AddGigatEnquiry;
import com.drarevel.edfa3lywallet.Activities.PaymentServices.InternetBills.InternetBillsCategories;

/**
 * Add gigabytes card: opens AddGigatEnquiry, as MainHome does.
 */
public class GigatListener implements View.OnClickListener {

    private final InternetBillsCategories category;

    public GigatListener(InternetBillsCategories category) {
        this.category = category;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(category, AddGigatEnquiry.class);
        // CLEAR_TOP finishes any activities above an AddGigatEnquiry already in the task instead
        // of adding a second copy. This listener never calls finish itself.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        category.startActivity(intent);
    }

}
