/*
 * Click handler for ExhaustionAbsenceCategory that starts CategoryTuitionExpenses with CLEAR_TOP
 * and CLEAR_TASK. Its public final activity field serves only as the intent's context and as the
 * activity that starts it.
 */
package app.tuition.listeners.exhaustion;

import android.content.Intent;
import android.view.View;

import com.drarevel.edfa3lywallet.Activities.PaymentServices.TuitionExpenses.CategoryTuitionExpenses;
import com.drarevel.edfa3lywallet.Activities.PaymentServices.TuitionExpenses.ExhaustionAbsence.ExhaustionAbsenceCategory;

/**
 * Goes back from the exhaustion and absence services list to the tuition category screen.
 */
public class BackClickListener2 implements View.OnClickListener {

    public final ExhaustionAbsenceCategory activity;

    public BackClickListener2(ExhaustionAbsenceCategory activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, CategoryTuitionExpenses.class);
        // CLEAR_TOP brings back a CategoryTuitionExpenses already in the task, closing the screens
        // above it, instead of stacking a second copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
    }
}
