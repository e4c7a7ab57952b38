package com.drarevel.edfa3lywallet.Activities.PaymentServices.TuitionExpenses.ExhaustionAbsence;

import android.content.Intent;

import com.drarevel.edfa3lywallet.Activities.Result;

import rx.functions.Action1;

/**
 * Runs on the main thread once the Bluetooth receipt is printed: closes the printing dialog and
 * opens Result.
 */
public class PrintResultCallback implements Action1 {

    public final ExhaustionAbsencePayment activity;

    public PrintResultCallback(ExhaustionAbsencePayment activity) {
        this.activity = activity;
    }

    @Override
    public void call(Object result) {
        activity.printingLoadingDialog.dialog.dismiss();
        Intent intent = new Intent(activity, Result.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }
}
