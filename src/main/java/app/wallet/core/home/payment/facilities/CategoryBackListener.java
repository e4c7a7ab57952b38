/*
 * Back button on GeneralFacilitesCategory. It opens MainHome in a new task and clears the old one,
 * so Back from MainHome cannot return to the category screen.
 */
package app.wallet.core.home.payment.facilities;

import android.content.Intent;
import android.view.View;

import com.drarevel.edfa3lywallet.Activities.MainHome;
import com.drarevel.edfa3lywallet.Activities.PaymentServices.GeneralFacilities.GeneralFacilitesCategory;

/**
 * Back on GeneralFacilitesCategory: returns to MainHome.
 */
public class CategoryBackListener implements View.OnClickListener {

    private final GeneralFacilitesCategory activity;

    public CategoryBackListener(GeneralFacilitesCategory activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, MainHome.class);
        // CLEAR_TASK together with NEW_TASK discards every activity in the current task before
        // MainHome starts.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }

}
