/*
 * RxJava Action1 callback that runs when a PayExpenses2 step finishes. It ignores the emitted
 * value, closes the activity's progress dialog, and opens the Result screen in a cleared new task.
 */
package app.tuition.listeners;

import android.content.Intent;

import com.drarevel.edfa3lywallet.Activities.PaymentServices.TuitionExpenses.PayExpenses2;
import com.drarevel.edfa3lywallet.Activities.Result;

public class PayExpenses2ResultCallback implements rx.functions.Action1 {

    public final PayExpenses2 activity;

    public PayExpenses2ResultCallback(PayExpenses2 activity) {
        this.activity = activity;
    }

    @Override
    public void call(Object result) {
        // Precondition: activity.progressDialog must already be set before this callback fires.
        activity.progressDialog.dialog.dismiss();
        Intent homeIntent = new Intent(activity, Result.class);
        homeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(homeIntent);
    }
}
