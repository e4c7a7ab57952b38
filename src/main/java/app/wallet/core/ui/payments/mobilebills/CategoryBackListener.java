/*
 * Click handler on a MobileBillsCategory screen that starts MainHome from it as the new root of
 * the task.
 */
package app.wallet.core.ui.payments.mobilebills;

import android.content.Intent;
import android.view.View;

import com.drarevel.edfa3lywallet.Activities.MainHome;
import com.drarevel.edfa3lywallet.Activities.PaymentServices.MobileBills.MobileBillsCategory;

/**
 * Back on MobileBillsCategory: returns to MainHome.
 */
public class CategoryBackListener implements View.OnClickListener {

    private final MobileBillsCategory activity;

    public CategoryBackListener(MobileBillsCategory activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, MainHome.class);
        // NEW_TASK together with CLEAR_TASK clears the existing task first, so pressing back from
        // MainHome does not return here.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }

}
