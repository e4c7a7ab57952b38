/*
 * Click listener that starts the first upgrade/downgrade step from the held categories activity.
 * Unlike the other card listeners shown here, it passes no service id or title extras.
 */
package core.wallet.app.ui.payment.internet;

import android.content.Intent;
import android.view.View;

import com.drarevel.edfa3lywallet.Activities.PaymentServices.InternetBills.UpDown.UpDownStep1;
import com.drarevel.edfa3lywallet.Activities.PaymentServices.InternetBills.InternetBillsCategories;

/**
 * WE upgrade/downgrade card: opens the first step, UpDownStep1, whose back buttons return here.
 */
public class UpDownListener implements View.OnClickListener {

    private final InternetBillsCategories category;

    public UpDownListener(InternetBillsCategories category) {
        this.category = category;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(category, UpDownStep1.class);
        // This is the same clear-top and clear-task flag pair the sibling card listeners set
        // before starting their screens.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        category.startActivity(intent);
    }

}
