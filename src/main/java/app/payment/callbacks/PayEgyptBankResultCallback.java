/*
 * RxJava Action1 that closes PayEgyptBank's progress dialog when it fires and opens the Result
 * screen in a cleared task.
 */
package app.payment.callbacks;

import android.content.Intent;

import com.drarevel.edfa3lywallet.Activities.PaymentServices.FinancialTransaction.PayEgyptBank;
import com.drarevel.edfa3lywallet.Activities.Result;

import rx.functions.Action1;

public class PayEgyptBankResultCallback implements Action1 {
    public final PayEgyptBank bank;

    public PayEgyptBankResultCallback(PayEgyptBank bank) {
        this.bank = bank;
    }

    @Override
    public void call(Object obj) {
        // Only null can pass a cast to Void, which has no instances; any other value would throw
        // ClassCastException here.
        Void none = (Void) obj;
        bank.progressDialog.dialog.dismiss();
        Intent resultIntent = new Intent(bank, Result.class);
        // NEW_TASK with CLEAR_TASK makes Result the root of an emptied task.
        resultIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        bank.startActivity(resultIntent);
    }
}
