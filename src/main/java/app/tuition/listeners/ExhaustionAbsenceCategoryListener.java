/*
 * Opens the exhaustion and absence sub-category screen when a view on the tuition category screen
 * is clicked. Unlike the inquiry listeners it adds no extras; it only sets the CLEAR_TOP and
 * CLEAR_TASK flags and starts the screen from the owning activity.
 */
package app.tuition.listeners;

import android.content.Intent;
import android.view.View;

import com.drarevel.edfa3lywallet.Activities.PaymentServices.TuitionExpenses.CategoryTuitionExpenses;
import com.drarevel.edfa3lywallet.Activities.PaymentServices.TuitionExpenses.ExhaustionAbsence.ExhaustionAbsenceCategory;

public class ExhaustionAbsenceCategoryListener implements View.OnClickListener {

    public final CategoryTuitionExpenses activity;

    public ExhaustionAbsenceCategoryListener(CategoryTuitionExpenses activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, ExhaustionAbsenceCategory.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
    }
}
