/*
 * Returns from the third up/down step to the categories screen when clicked.
 */
package app.ui.internetbills.updown;

import android.content.Intent;
import android.view.View;

import com.drarevel.edfa3lywallet.Activities.PaymentServices.InternetBills.InternetBillsCategories;
import com.drarevel.edfa3lywallet.Activities.PaymentServices.InternetBills.UpDown.UpDownStep3;

/**
 * Moves to the categories home when clicked
 */
public class UpDownStep3CategoriesClickListener implements View.OnClickListener {
    private final UpDownStep3 step;

    public UpDownStep3CategoriesClickListener(UpDownStep3 step) {
        this.step = step;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(step, InternetBillsCategories.class);
        // CLEAR_TOP reuses an existing categories screen in the stack and finishes the activities
        // above it.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        step.startActivity(intent);
    }
}
