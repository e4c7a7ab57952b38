/*
 * Leaves the first up/down step for the internet bill categories screen when clicked.
 */
package app.ui.internetbills.updown;

import android.content.Intent;
import android.view.View;

import com.drarevel.edfa3lywallet.Activities.PaymentServices.InternetBills.InternetBillsCategories;
import com.drarevel.edfa3lywallet.Activities.PaymentServices.InternetBills.UpDown.UpDownStep1;

/**
 * Moves to the categories home
 * when clicked.
 */
public class UpDownStep1CategoriesClickListener implements View.OnClickListener {
    private final UpDownStep1 activity;

    public UpDownStep1CategoriesClickListener(UpDownStep1 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, InternetBillsCategories.class);
        // With CLEAR_TOP, an existing categories screen in the stack is reused and the activities
        // above it are finished.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
    }
}
