package com.drarevel.edfa3lywallet.Activities.PaymentServices;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.drarevel.edfa3lywallet.TestSupport;

import org.robolectric.shadows.ShadowAlertDialog;

import app.wallet.core.utils.SessionManager;
import stub.printer.BluetoothPrinterStandIn;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the payment screens' printing tests share: a paired Bluetooth printer made the session's
 * printer, a Bluetooth print run through the printer dialog, and cutting short the print task's
 * wait. (The built-in printer's stand-in is TestSupport.builtinPrinter.)
 */
public final class ReceiptPrinters {

    private ReceiptPrinters() {
    }

    /** Pairs the Bluetooth printer stand-in and makes it the session's printer. */
    public static BluetoothPrinterStandIn bluetooth(Context context) throws Exception {
        new SessionManager(context).setPrinterType("bluetooth");
        return BluetoothPrinterStandIn.pair();
    }

    /**
     * After a paid Bluetooth job: picks the paired printer, waits for the drawn receipt, then cuts
     * short the print task's 12 s wait (a Callable whose class name starts with one of tasks).
     */
    public static void printOverBluetooth(BluetoothPrinterStandIn printer, String... tasks) throws Exception {
        TestSupport.waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        AlertDialog choose = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(choose).getItems()[0].toString().startsWith(BluetoothPrinterStandIn.NAME));
        shadowOf(choose).clickOnItem(0);
        TestSupport.waitUntil(() -> !printer.paper.getImages().isEmpty());
        assertTrue(darkDots(printer.paper.getImages().get(0)) > 1000);
        TestSupport.waitUntil(() -> interruptPrintWait(tasks));
    }

    /**
     * Interrupts the print task (a Callable whose class name starts with one of tasks) sleeping
     * after its print; false while there is none yet.
     */
    public static boolean interruptPrintWait(String... tasks) {
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            StackTraceElement[] stack = thread.getStackTrace();
            if (thread != Thread.currentThread() && stack.length > 0 && stack[0].getMethodName().startsWith("sleep")) {
                for (StackTraceElement frame : stack) {
                    for (String task : tasks) {
                        if (frame.getMethodName().equals("call") && frame.getClassName().startsWith(task)) {
                            thread.interrupt();
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    /** The black dots of a printed image: the drawn receipt's text. */
    public static int darkDots(Bitmap image) {
        int dots = 0;
        for (int y = 0; y < image.getHeight(); y++) {
            for (int x = 0; x < image.getWidth(); x++) {
                dots += image.getPixel(x, y) == Color.BLACK ? 1 : 0;
            }
        }
        return dots;
    }
}
