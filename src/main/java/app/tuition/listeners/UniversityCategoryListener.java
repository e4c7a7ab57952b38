/*
 * Opens the university expenses sub-category screen from the tuition category screen. Like the
 * exhaustion and absence listener, it sends no extras and only sets the CLEAR_TOP and CLEAR_TASK
 * flags before starting the screen from the owning activity.
 */
package app.tuition.listeners;

import android.content.Intent;
import android.view.View;

import com.drarevel.edfa3lywallet.Activities.PaymentServices.TuitionExpenses.CategoryTuitionExpenses;
import com.drarevel.edfa3lywallet.Activities.PaymentServices.TuitionExpenses.UniversityExpenses.UniversityExpensesCategory;

public class UniversityCategoryListener implements View.OnClickListener {

    public final CategoryTuitionExpenses activity;

    public UniversityCategoryListener(CategoryTuitionExpenses activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, UniversityExpensesCategory.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
    }
}
