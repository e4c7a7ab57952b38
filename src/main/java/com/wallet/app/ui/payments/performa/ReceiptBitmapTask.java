package com.wallet.app.ui.payments.performa;

import android.graphics.Bitmap;

import com.drarevel.edfa3lywallet.Activities.PaymentServices.Performa.PerformaPay;

import java.util.concurrent.Callable;

/**
 * Sends the receipt bitmap to the Bluetooth printer once per screen, then holds the worker thread
 * 12 s so PrintCallback runs after the printer has finished.
 */
public class ReceiptBitmapTask implements Callable<Void> {
    public final PerformaPay activity;
    public final Bitmap bitmap;

    public ReceiptBitmapTask(PerformaPay activity, Bitmap bitmap) {
        this.activity = activity;
        this.bitmap = bitmap;
    }

    @Override
    public Void call() throws Exception {
        if (!activity.mDialogsCreated) {
            activity.mDialogsCreated = true;
            PerformaPay.getPrinterConnector(activity).printBitmap(bitmap);
            try {
                Thread.sleep(12000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        return null;
    }
}
