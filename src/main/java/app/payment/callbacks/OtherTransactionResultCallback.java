/*
 * RxJava Action1 that closes FinancialTransactionOther's printLoader dialog and then opens Result
 * as the root of a cleared task.
 */
package app.payment.callbacks;

import android.content.Intent;

import com.drarevel.edfa3lywallet.Activities.PaymentServices.FinancialTransaction.FinancialTransactionOther;
import com.drarevel.edfa3lywallet.Activities.Result;

import rx.functions.Action1;

public class OtherTransactionResultCallback implements Action1 {
    public final FinancialTransactionOther other;

    public OtherTransactionResultCallback(FinancialTransactionOther other) {
        this.other = other;
    }

    @Override
    public void call(Object obj) {
        // Because Void cannot be instantiated, only null gets through this cast; any other value
        // throws ClassCastException.
        Void none = (Void) obj;
        other.printLoader.dialog.dismiss();
        Intent resultIntent = new Intent(other, Result.class);
        // NEW_TASK with CLEAR_TASK empties the task first, so Back from Result does not reach the
        // transaction screen.
        resultIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        other.startActivity(resultIntent);
    }
}
