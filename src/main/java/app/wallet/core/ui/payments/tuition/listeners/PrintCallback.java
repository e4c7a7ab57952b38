package app.wallet.core.ui.payments.tuition.listeners;

import android.content.Intent;

import com.drarevel.edfa3lywallet.Activities.PaymentServices.TuitionExpenses.UniversityExpenses.UniversityExpensesPay;
import com.drarevel.edfa3lywallet.Activities.Result;

import rx.functions.Action1;

/**
 * Runs on the main thread once the university receipt is printed: closes the printing dialog and
 * opens Result.
 */
public class PrintCallback implements Action1 {

    public final UniversityExpensesPay activity;

    public PrintCallback(UniversityExpensesPay activity) {
        this.activity = activity;
    }

    @Override
    public void call(Object result) {
        activity.printProgress.dialog.dismiss();
        Intent intent = new Intent(activity, Result.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }
}
