package com.drarevel.edfa3lywallet.Activities.PaymentServices.TuitionExpenses.ExhaustionAbsence;

import android.graphics.Bitmap;

import java.util.concurrent.Callable;

/**
 * Prints the receipt bitmap on the Bluetooth printer at most once per screen, then waits for the
 * printer to finish.
 */
public class PrintTask implements Callable {

    public final ExhaustionAbsencePayment activity;
    public final Bitmap bitmap;

    public PrintTask(ExhaustionAbsencePayment activity, Bitmap bitmap) {
        this.activity = activity;
        this.bitmap = bitmap;
    }

    @Override
    public Object call() throws Exception {
        if (!activity.printed) {
            activity.printed = true;
            ExhaustionAbsencePayment.getPrinter(activity).printBitmap(bitmap);
            try {
                Thread.sleep(12000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        return null;
    }
}
