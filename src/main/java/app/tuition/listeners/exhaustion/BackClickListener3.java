/*
 * Click handler for ExhaustionAbsenceInquiry that starts ExhaustionAbsenceCategory with CLEAR_TOP
 * and CLEAR_TASK. Its public final activity field serves only as the intent's context and as the
 * activity that starts it.
 */
package app.tuition.listeners.exhaustion;

import android.content.Intent;
import android.view.View;

import com.drarevel.edfa3lywallet.Activities.PaymentServices.TuitionExpenses.ExhaustionAbsence.ExhaustionAbsenceCategory;
import com.drarevel.edfa3lywallet.Activities.PaymentServices.TuitionExpenses.ExhaustionAbsence.ExhaustionAbsenceInquiry;

/**
 * Goes back from the exhaustion and absence inquiry to the list of its services.
 */
public class BackClickListener3 implements View.OnClickListener {

    public final ExhaustionAbsenceInquiry activity;

    public BackClickListener3(ExhaustionAbsenceInquiry activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, ExhaustionAbsenceCategory.class);
        // CLEAR_TOP reuses an ExhaustionAbsenceCategory already in the task, closing what sits
        // above it, instead of adding a new copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
    }
}
