/*
 * Tests the scratch-card purchase screen under Robolectric with the SignedInAgent server state and
 * the printer classes of stub.printer. launch opens ChargeCards for a network and a preselected
 * value and waits until the values have loaded. quote presses the details button and returns the
 * dialog that shows the total. After the yes button, the paid cards are printed one at a time on
 * the session's printer. The tests then check the printed lines or images, the timing between
 * cards, the transaction's service and amount, and the move to Result. Native graphics mode lets
 * the screen draw real bitmaps, which the Bluetooth test counts as printed images.
 */
package com.drarevel.edfa3lywallet.Activities.PaymentServices.ChargeCards;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Spinner;

import com.drarevel.edfa3lywallet.Activities.Result;
import com.drarevel.edfa3lywallet.R;
import com.drarevel.edfa3lywallet.SignedInAgent;
import com.drarevel.edfa3lywallet.TestSupport;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.time.Duration;

import app.wallet.core.utils.SessionManager;
import stub.printer.BluetoothPrinterStandIn;
import stub.printer.BuiltinPrinterStandIn;
import stub.server.StubState;

import static com.drarevel.edfa3lywallet.Activities.PaymentServices.BillScreens.dialogWith;
import static com.drarevel.edfa3lywallet.Activities.PaymentServices.ReceiptPrinters.bluetooth;
import static com.drarevel.edfa3lywallet.Activities.PaymentServices.ReceiptPrinters.interruptPrintWait;
import static com.drarevel.edfa3lywallet.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Area E, job E4: scratch cards of a network bought in a quantity and printed one by one on the
 * session's printer (built-in or Bluetooth), then Result.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChargeCardsTest {

    @Rule
    public final SignedInAgent signedIn = new SignedInAgent();

    private final Context context = RuntimeEnvironment.getApplication();
    private final StubState state = signedIn.state;
    private final StubState.Agent agent = signedIn.agent;

    /** E4: a WE card (sold directly) is bought and printed on the built-in printer, then Result. */
    @Test
    public void weCardIsPaidAndPrintedOnTheBuiltinPrinter() throws Exception {
        // The printer type "wireless" is what sends the printing in this test to the built-in
        // printer.
        new SessionManager(context).setPrinterType("wireless");
        BuiltinPrinterStandIn printer = TestSupport.builtinPrinter();
        // The printer is stopped in finally, so a failed check cannot leave it running into later
        // tests.
        try {
            // Network 4 with value position 2 preselects the 15 card, as the next check shows.
            ChargeCards cards = launch(4, 2);
            Spinner values = cards.findViewById(R.id.spinner_value_cardCh);
            assertEquals("15", values.getSelectedItem().toString());
            Dialog quote = quote(cards);
            // One card of value 15 costs 17.15 in total with fees.
            assertEquals("17.15", text(quote, R.id.passport_totalCost));
            quote.findViewById(R.id.yes).performClick();

            Intent result = TestSupport.next(cards);
            assertEquals(Result.class.getName(), result.getComponent().getClassName());
            assertEquals(context.getString(R.string.paiddone), ShadowToast.getTextOfLatestToast());
            StubState.Transaction paid = signedIn.lastTransaction();
            assertEquals("44", paid.serviceId);
            // compareTo is used so that a scale difference such as 17.150 still counts as equal.
            assertEquals(0, new BigDecimal("17.15").compareTo(paid.amount));
            // The expected card code ends in the last four digits of the transaction id, padded
            // with zeros; for id 42 it is "100100420001".
            String code = String.format("1001%04d0001", paid.id % 10000);
            // Both the code line and the serial line ending in SN<id>-1 must be printed; the
            // suffix is the card's number within the order.
            TestSupport.waitUntil(() -> printer.paper.getLines().stream().anyMatch(line -> line.contains(code))
                    && printer.paper.getLines().contains("رقم المسلسل : SN" + paid.id + "-1"));
        } finally {
            printer.stop();
        }
    }

    /** E4: the built-in printer's next card waits five seconds on the looper, not on the UI thread. */
    @Test
    public void builtinPrinterPrintsTheSecondCardFiveSecondsLater() throws Exception {
        new SessionManager(context).setPrinterType("wireless");
        BuiltinPrinterStandIn printer = TestSupport.builtinPrinter();
        try {
            ChargeCards cards = launch(4, 2);
            ((Spinner) cards.findViewById(R.id.spinnerNumCards)).setSelection(1);
            quote(cards).findViewById(R.id.yes).performClick();
            TestSupport.waitUntil(() -> printer.paper.getLines().stream().anyMatch(line -> line.startsWith("رقم المسلسل : SN")));
            StubState.Transaction paid = signedIn.lastTransaction();
            assertTrue(printer.paper.getLines().contains("رقم المسلسل : SN" + paid.id + "-1"));
            // After the first card nothing has been started yet, because the second card waits.
            assertNull(shadowOf(cards).getNextStartedActivity());

            // Advancing the main looper by five seconds runs the delayed second card, and Result
            // is started with it.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            assertEquals(Result.class.getName(), TestSupport.next(cards).getComponent().getClassName());
            TestSupport.waitUntil(() -> printer.paper.getLines().contains("رقم المسلسل : SN" + paid.id + "-2"));
        } finally {
            printer.stop();
        }
    }

    /**
     * E4: two Vodafone cards of a provider are bought in one payment (with the card's provider
     * code) and each is printed on the paired Bluetooth printer, then Result.
     */
    @Test
    public void twoVodafoneCardsArePaidAndPrintedOverBluetooth() throws Exception {
        // bluetooth pairs a printer with the context so that the device chooser lists it.
        BluetoothPrinterStandIn printer = bluetooth(context);
        ChargeCards cards = launch(1, 1);
        ((Spinner) cards.findViewById(R.id.spinnerNumCards)).setSelection(1);
        Dialog quote = quote(cards);
        // This is the total for one card, while the charge below covers both: 2 x 12.10 = 24.20.
        assertEquals("12.10", text(quote, R.id.passport_totalCost));
        quote.findViewById(R.id.yes).performClick();

        // After payment, an alert dialog asks which paired device to print on, and the test waits
        // until it is showing.
        TestSupport.waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        StubState.Transaction paid = signedIn.lastTransaction();
        assertEquals("10", paid.serviceId);
        assertEquals(0, new BigDecimal("24.20").compareTo(paid.amount));
        AlertDialog choose = ShadowAlertDialog.getLatestAlertDialog();
        // The first entry begins with the paired printer's NAME, so clicking item 0 picks it.
        assertTrue(shadowOf(choose).getItems()[0].toString().startsWith(BluetoothPrinterStandIn.NAME));
        shadowOf(choose).clickOnItem(0);

        for (int card = 1; card <= 2; card++) {
            int printed = card;
            // Each card arrives as one image, so the image count equals the number of cards
            // printed so far.
            TestSupport.waitUntil(() -> printer.paper.getImages().size() == printed);
            // interruptPrintWait is retried until it returns true for the named print task, which
            // cuts short its pause between cards.
            TestSupport.waitUntil(() -> interruptPrintWait("app.wallet.core.activities.payments.chargecards.ReceiptPrintTask"));
        }
        Intent result = TestSupport.next(cards);
        assertEquals(Result.class.getName(), result.getComponent().getClassName());
    }

    /** A quote over the balance offers no purchase; a stale session's card list shows try again. */
    @Test
    public void quoteOverBalanceAndStaleSession() throws Exception {
        // A balance of 3.00 is below any card's total, so the quote cannot offer a purchase.
        state.setBalance(agent.id, new BigDecimal("3.00"));
        ChargeCards cards = launch(3, 0);
        // The button is pressed directly and the test waits for the dialog with the total view, as
        // quote does.
        cards.findViewById(R.id.btn_showDetails_cardCh).performClick();
        TestSupport.waitUntil(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.passport_totalCost) != null);
        Dialog quote = ShadowDialog.getLatestDialog();
        assertEquals(View.GONE, quote.findViewById(R.id.yes).getVisibility());
        assertEquals(context.getString(R.string.notenough_credit), text(quote, R.id.no));

        agent.secretKey = "sk-other-device";
        try {
            // The activity is built directly instead of through launch, because launch would wait
            // forever for values that a rejected session never loads.
            ChargeCards stale = Robolectric.buildActivity(ChargeCards.class,
                    new Intent(context, ChargeCards.class).putExtra("key_card", 2)).setup().get();
            TestSupport.waitUntil(() -> context.getString(R.string.pleaseTryagain).equals(ShadowToast.getTextOfLatestToast()));
            // When the card list is refused, the values spinner is left with no adapter.
            assertEquals(null, ((Spinner) stale.findViewById(R.id.spinner_value_cardCh)).getAdapter());
        } finally {
            // The agent's key is reset to "sk-1001" even if a check above fails.
            agent.secretKey = "sk-1001";
        }
    }

    /** Opens ChargeCards for a network (key_card) with the card value at SpinnerPosition selected. */
    private ChargeCards launch(int network, int position) throws InterruptedException {
        ChargeCards cards = Robolectric.buildActivity(ChargeCards.class, new Intent(context, ChargeCards.class)
                .putExtra("key_card", network).putExtra("SpinnerPosition", position)).setup().get();
        Spinner values = cards.findViewById(R.id.spinner_value_cardCh);
        TestSupport.waitUntil(() -> values.getAdapter() != null);
        // Each network used here offers four card values.
        assertEquals(4, values.getAdapter().getCount());
        return cards;
    }

    /** Asks for the quote of the chosen card and waits for its dialog. */
    private static Dialog quote(ChargeCards cards) throws InterruptedException {
        cards.findViewById(R.id.btn_showDetails_cardCh).performClick();
        return dialogWith(R.id.passport_totalCost);
    }
}
