/*
 * Starts LandPhoneBill from the CategoryLandPhone screen with no extras. The activity is held only
 * as the intent's context and the activity that starts it.
 */
package app.ui.landphone;

import android.content.Intent;
import android.view.View;

import com.drarevel.edfa3lywallet.Activities.PaymentServices.LandPhone.LandPhoneBill;
import com.drarevel.edfa3lywallet.Activities.PaymentServices.LandPhone.CategoryLandPhone;

/**
 * Landline bill card (service 1): opens LandPhoneBill, as MainHome and Favorites do.
 */
public class CategoryLandPhoneBillClickListener implements View.OnClickListener {

    private final CategoryLandPhone activity;

    public CategoryLandPhoneBillClickListener(CategoryLandPhone activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, LandPhoneBill.class);
        // CLEAR_TOP reuses a LandPhoneBill already in the task, closing what sits above it,
        // instead of adding a second copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
    }

}
