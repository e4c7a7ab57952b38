/*
 * RxJava Action1 callback for the PayExpenses screen. It ignores the emitted value, dismisses the
 * activity's loading dialog, and starts the Result screen as the only activity of a new task.
 */
package app.tuition.listeners;

import android.content.Intent;

import com.drarevel.edfa3lywallet.Activities.PaymentServices.TuitionExpenses.PayExpenses;
import com.drarevel.edfa3lywallet.Activities.Result;

public class PayExpensesResultCallback implements rx.functions.Action1 {

    public final PayExpenses activity;

    public PayExpensesResultCallback(PayExpenses activity) {
        this.activity = activity;
    }

    @Override
    public void call(Object result) {
        // Precondition: activity.loadingDialog must already be set before this callback fires.
        activity.loadingDialog.dialog.dismiss();
        Intent homeIntent = new Intent(activity, Result.class);
        homeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(homeIntent);
    }
}
