/*
 * Click handler on CategoryLandPhone that holds the activity only to build an intent to MainHome
 * and start it.
 */
package app.ui.landphone;

import android.content.Intent;
import android.view.View;

import com.drarevel.edfa3lywallet.Activities.MainHome;
import com.drarevel.edfa3lywallet.Activities.PaymentServices.LandPhone.CategoryLandPhone;

/**
 * Back on CategoryLandPhone: returns to MainHome.
 */
public class CategoryLandPhoneBackClickListener implements View.OnClickListener {

    private final CategoryLandPhone activity;

    public CategoryLandPhoneBackClickListener(CategoryLandPhone activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, MainHome.class);
        // NEW_TASK together with CLEAR_TASK replaces the whole task, so nothing from the land
        // phone flow remains beneath MainHome.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }

}
