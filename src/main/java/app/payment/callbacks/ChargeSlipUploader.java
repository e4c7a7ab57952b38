/*
 * Callable that sends one bitmap to the MachineCharge screen's printer and then blocks for 12
 * seconds. The charge's public busy flag is the state it shares: call tests it and then sets it
 * before printing, so once it is true, later calls return null without printing.
 */
package app.payment.callbacks;

import android.graphics.Bitmap;

import com.drarevel.edfa3lywallet.Activities.PaymentServices.FinancialTransaction.MachineCharge;

import java.util.concurrent.Callable;

public class ChargeSlipUploader implements Callable {
    public final MachineCharge charge;
    public final Bitmap bitmap;

    public ChargeSlipUploader(MachineCharge charge, Bitmap bitmap) {
        this.charge = charge;
        this.bitmap = bitmap;
    }

    @Override
    public Object call() throws Exception {
        // Only the first call prints; the flag is left set afterwards
        if (!charge.busy) {
            charge.busy = true;
            MachineCharge.getPrinterService(charge).printBitmap(bitmap);
            try {
                // Keeps call from returning until 12000 ms (12 s) after the print request; an
                // interrupt ends the wait early, its trace is printed and null is still returned.
                Thread.sleep(12000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        return null;
    }
}
