/*
 * RxJava Action1 that, when it receives a value, closes OneCardPay's progress dialog and opens the
 * Result screen in a cleared task.
 */
package app.payment.callbacks;

import android.content.Intent;

import com.drarevel.edfa3lywallet.Activities.PaymentServices.FinancialTransaction.OneCardPay;
import com.drarevel.edfa3lywallet.Activities.Result;

import rx.functions.Action1;

public class OneCardPayResultCallback implements Action1 {
    public final OneCardPay pay;

    public OneCardPayResultCallback(OneCardPay pay) {
        this.pay = pay;
    }

    @Override
    public void call(Object obj) {
        // Void has no instances, so the only value that passes this cast is null; any other object
        // throws ClassCastException.
        Void none = (Void) obj;
        pay.progressDialog.dialog.dismiss();
        Intent resultIntent = new Intent(pay, Result.class);
        // NEW_TASK with CLEAR_TASK makes Result the root of an emptied task, so Back cannot return
        // to the payment screen.
        resultIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        pay.startActivity(resultIntent);
    }
}
