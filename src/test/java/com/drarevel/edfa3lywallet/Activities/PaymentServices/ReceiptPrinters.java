package com.drarevel.edfa3lywallet.Activities.PaymentServices;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.drarevel.edfa3lywallet.TestSupport;

import org.robolectric.shadows.ShadowAlertDialog;

import app.wallet.core.utils.SessionManager;
import stub.printer.BluetoothPrinterStandIn;
import stub.printer.BuiltinPrinterStandIn;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * What area P's printing tests (tickets, proforma, company invoices) share: the built-in printer
 * stand-in, a paired Bluetooth printer made the session's printer, and a Bluetooth print run
 * through the printer dialog.
 */
public final class ReceiptPrinters {

    private ReceiptPrinters() {
    }

    /** The built-in printer's port may be held for a moment by another test run. */
    public static BuiltinPrinterStandIn builtin() throws Exception {
        for (int attempt = 0; ; attempt++) {
            try {
                return BuiltinPrinterStandIn.start();
            } catch (java.net.BindException e) {
                if (attempt == 50) {
                    throw e;
                }
                Thread.sleep(200);
            }
        }
    }

    /** Pairs the Bluetooth printer stand-in and makes it the session's printer. */
    public static BluetoothPrinterStandIn bluetooth(Context context) throws Exception {
        new SessionManager(context).setPrinterType("bluetooth");
        return BluetoothPrinterStandIn.pair();
    }

    /**
     * After a paid Bluetooth job: picks the paired printer, waits for the drawn receipt, then cuts
     * short the print task's 12 s wait (a Callable whose class is in taskPackage).
     */
    public static void printOverBluetooth(BluetoothPrinterStandIn printer, String taskPackage) throws Exception {
        TestSupport.waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        AlertDialog choose = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(choose).getItems()[0].toString().startsWith(BluetoothPrinterStandIn.NAME));
        shadowOf(choose).clickOnItem(0);
        TestSupport.waitUntil(() -> !printer.paper.getImages().isEmpty());
        assertTrue(darkDots(printer.paper.getImages().get(0)) > 1000);
        TestSupport.waitUntil(() -> interruptPrintWait(taskPackage));
    }

    /** Interrupts the print task sleeping after its print; false while there is none yet. */
    private static boolean interruptPrintWait(String taskPackage) {
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            StackTraceElement[] stack = thread.getStackTrace();
            if (thread != Thread.currentThread() && stack.length > 0 && stack[0].getMethodName().startsWith("sleep")) {
                for (StackTraceElement frame : stack) {
                    if (frame.getMethodName().equals("call") && frame.getClassName().startsWith(taskPackage)) {
                        thread.interrupt();
                        return true;
                    }
                }
            }
        }
        return false;
    }

    private static int darkDots(Bitmap image) {
        int dots = 0;
        for (int y = 0; y < image.getHeight(); y++) {
            for (int x = 0; x < image.getWidth(); x++) {
                dots += image.getPixel(x, y) == Color.BLACK ? 1 : 0;
            }
        }
        return dots;
    }
}
