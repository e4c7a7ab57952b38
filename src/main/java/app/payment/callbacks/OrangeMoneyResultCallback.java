/*
 * Final step of the activation flow. It ignores its Void argument and acts only on being called.
 */
package app.payment.callbacks;

import android.content.Intent;

import rx.functions.Action1;

import com.drarevel.edfa3lywallet.Activities.PaymentServices.FinancialTransaction.ActiveOrangeMoney;
import com.drarevel.edfa3lywallet.Activities.Result;

/**
 * Action1 run with no value. It closes printLoading and opens Result.
 */
public class OrangeMoneyResultCallback implements Action1<Void> {

    public final ActiveOrangeMoney orangeMoney;

    public OrangeMoneyResultCallback(ActiveOrangeMoney orangeMoney) {
        this.orangeMoney = orangeMoney;
    }

    @Override
    public void call(Void unused) {
        // printDialog and its dialog must be set before this runs. The dialog is dismissed first,
        // so it is closed before Result starts in a new, cleared task that leaves no earlier
        // screen to go back to.
        this.orangeMoney.printDialog.dialog.dismiss();
        Intent ret = new Intent(this.orangeMoney, Result.class);
        ret.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        this.orangeMoney.startActivity(ret);
    }
}
