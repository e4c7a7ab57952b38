/*
 * Returns from PayUpDown to the internet bill categories screen when clicked.
 */
package app.ui.internetbills.updown;

import android.content.Intent;
import android.view.View;

import com.drarevel.edfa3lywallet.Activities.PaymentServices.InternetBills.InternetBillsCategories;
import com.drarevel.edfa3lywallet.Activities.PaymentServices.InternetBills.UpDown.PayUpDown;

//Moves to the Categories Activity when clicked
public class UpDownCategoriesClickListener implements View.OnClickListener {
    private final PayUpDown activity;

    public UpDownCategoriesClickListener(PayUpDown activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, InternetBillsCategories.class);
        // CLEAR_TOP finishes any activities above an existing categories screen in the stack
        // instead of stacking another copy on top.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
    }
}
