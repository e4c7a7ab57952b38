package app.ui.landphone;

import android.content.Intent;
import android.view.View;

import com.drarevel.edfa3lywallet.Activities.PaymentServices.AddSupscription;
import com.drarevel.edfa3lywallet.Activities.PaymentServices.LandPhone.CategoryLandPhone;

/**
 * New line card (service 78): opens AddSupscription, where a new line contract is ordered (provider, speed, customer form).
 */
public class CategoryLandPhoneNewLineClickListener implements View.OnClickListener {

    private final CategoryLandPhone activity;

    public CategoryLandPhoneNewLineClickListener(CategoryLandPhone activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, AddSupscription.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
    }

}
