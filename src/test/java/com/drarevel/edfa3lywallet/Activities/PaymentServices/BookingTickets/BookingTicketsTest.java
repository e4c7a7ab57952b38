/*
 * Exercises ticket booking from the TicketsCategory cards through TicketsEnquiry and
 * TicketsPayment to Result. It checks the charge against the agent's balance, the recorded
 * transaction and the receipt. A built-in printer is started before every test and stopped after
 * it, and one test prints through a Bluetooth printer instead. The service name travels in the
 * intents between the screens, and the back test follows it in both directions. Native graphics
 * mode is set for the whole class so bitmaps the screens draw have real pixels.
 */
package com.drarevel.edfa3lywallet.Activities.PaymentServices.BookingTickets;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.drarevel.edfa3lywallet.Activities.Home;
import com.drarevel.edfa3lywallet.Activities.Result;
import com.drarevel.edfa3lywallet.R;
import com.drarevel.edfa3lywallet.SignedInAgent;
import com.drarevel.edfa3lywallet.TestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.util.List;

import stub.printer.BluetoothPrinterStandIn;
import stub.printer.BuiltinPrinterStandIn;
import stub.server.StubState;

import static com.drarevel.edfa3lywallet.Activities.PaymentServices.BillScreens.click;
import static com.drarevel.edfa3lywallet.Activities.PaymentServices.BillScreens.follow;
import static com.drarevel.edfa3lywallet.Activities.PaymentServices.BillScreens.launch;
import static com.drarevel.edfa3lywallet.Activities.PaymentServices.BillScreens.type;
import static com.drarevel.edfa3lywallet.Activities.PaymentServices.ReceiptPrinters.bluetooth;
import static com.drarevel.edfa3lywallet.Activities.PaymentServices.ReceiptPrinters.printOverBluetooth;
import static com.drarevel.edfa3lywallet.TestSupport.next;
import static com.drarevel.edfa3lywallet.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Area P1, ticket booking: a provider's card, the inquiry by number, the payment and the printed
 * receipt (built-in or Bluetooth printer), then Result.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BookingTicketsTest {

    @Rule
    public final SignedInAgent signedIn = new SignedInAgent();

    private final Context context = RuntimeEnvironment.getApplication();
    private final StubState state = signedIn.state;
    private final StubState.Agent agent = signedIn.agent;
    /**
     * The balance at sign-in; each paying test compares the final balance with it minus that
     * test's single total.
     */
    private final BigDecimal balance = signedIn.balance;
    /**
     * Started in setUp for every test, including those that print nothing, and stopped in
     * tearDown.
     */
    private BuiltinPrinterStandIn printer;

    @Before
    public void setUp() throws Exception {
        printer = TestSupport.builtinPrinter();
    }

    @After
    public void tearDown() throws Exception {
        printer.stop();
    }

    /** P1: the cinema card, inquiry and payment; the receipt comes out of the built-in printer. */
    @Test
    public void ticketIsPaidAndPrinted() throws Exception {
        TicketsCategory category = launch(TicketsCategory.class, new Intent(context, TicketsCategory.class));
        assertEquals(context.getString(R.string.tickets), text(category, R.id.titleToolbar));
        // The cinema card starts the enquiry, which must carry that card's title.
        click(category, R.id.cinemaCom);
        TicketsEnquiry enquiry = follow(TicketsEnquiry.class, shadowOf(category).getNextStartedActivity());
        assertEquals(context.getString(R.string.p_cinema), text(enquiry, R.id.titleToolbar));
        type(enquiry, R.id.txtNum, "01233300015");
        click(enquiry, R.id.show_res);

        // The pay screen shows the bill 115.00 and a total of 118.15; the balance below falls by
        // the total, not the bill.
        TicketsPayment pay = follow(TicketsPayment.class, next(enquiry));
        assertEquals("01233300015", text(pay, R.id.number));
        assertEquals("Customer 01233300015", text(pay, R.id.name));
        assertEquals("115.00", text(pay, R.id.amount));
        assertEquals("118.15", text(pay, R.id.total));
        click(pay, R.id.pay_booking);
        assertEquals(Result.class.getName(), next(pay).getComponent().getClassName());
        assertEquals(context.getString(R.string.paiddone), ShadowToast.getTextOfLatestToast());
        StubState.Transaction paid = signedIn.lastTransaction();
        assertEquals("01233300015", paid.account);
        assertEquals(balance.subtract(new BigDecimal("118.15")), state.balance(agent.id));
        // The receipt must carry the bill and the total, the transaction id and the agent's user
        // name; containsAll ignores order and any other lines.
        TestSupport.waitUntil(() -> printer.paper.getLines().containsAll(List.of(context.getString(R.string.p_cinema),
                " رقم التليفون : 01233300015", " قيمة الفاتورة : 115.00", " اجمالي التكلفة : 118.15",
                " رقم العملية : " + paid.id, "اسم المركز : " + agent.userName)));
    }

    /** P1: with a Bluetooth printer the drawn receipt is printed, then Result opens. */
    @Test
    public void ticketIsPrintedOverBluetooth() throws Exception {
        BluetoothPrinterStandIn bluetooth = bluetooth(context);
        // Launched directly with an empty service id and only a name, as the other checks of this
        // screen do.
        TicketsEnquiry enquiry = launch(TicketsEnquiry.class, new Intent(context, TicketsEnquiry.class)
                .putExtra("serviceID", "").putExtra("serviceName", "GoBus"));
        type(enquiry, R.id.txtNum, "01233300027");
        click(enquiry, R.id.show_res);
        TicketsPayment pay = follow(TicketsPayment.class, next(enquiry));
        click(pay, R.id.pay_booking);
        // Result is expected only after printOverBluetooth has handled the drawn receipt.
        printOverBluetooth(bluetooth, "app.wallet.core.activities.services.tickets.");
        assertEquals(Result.class.getName(), next(pay).getComponent().getClassName());
        assertEquals("01233300027", signedIn.lastTransaction().account);
        // The total charged for this number is 130.27.
        assertEquals(balance.subtract(new BigDecimal("130.27")), state.balance(agent.id));
    }

    /** The cards carry their provider's name; each screen's back goes one step up, the menu's to Home. */
    @Test
    public void cardsAndBacksOpenTheirScreens() throws Exception {
        TicketsCategory category = launch(TicketsCategory.class, new Intent(context, TicketsCategory.class));
        click(category, R.id.egyptAir);
        // The card's intent is kept so the enquiry can be launched from it after the menu's back
        // is checked.
        Intent egyptAir = shadowOf(category).getNextStartedActivity();
        assertEquals(context.getString(R.string.p_egypt_air), egyptAir.getStringExtra("serviceName"));
        click(category, R.id.back);
        assertEquals(Home.class.getName(), shadowOf(category).getNextStartedActivity().getComponent().getClassName());

        TicketsEnquiry enquiry = follow(TicketsEnquiry.class, egyptAir);
        // Back from the enquiry starts the category; the same enquiry is then used for the
        // inquiry.
        click(enquiry, R.id.back);
        assertEquals(TicketsCategory.class.getName(), shadowOf(enquiry).getNextStartedActivity().getComponent().getClassName());
        type(enquiry, R.id.txtNum, "01233300039");
        click(enquiry, R.id.show_res);
        TicketsPayment pay = follow(TicketsPayment.class, next(enquiry));
        click(pay, R.id.back);
        // Back from payment starts the enquiry again, with the same service name the payment
        // screen received.
        Intent back = shadowOf(pay).getNextStartedActivity();
        assertEquals(TicketsEnquiry.class.getName(), back.getComponent().getClassName());
        assertEquals(context.getString(R.string.p_egypt_air), back.getStringExtra("serviceName"));
    }

    /** An empty number is not sent; a number without a bill gets the server's message; too little balance hides pay. */
    @Test
    public void inquiryNeedsANumberWithABillAndBalance() throws Exception {
        TicketsEnquiry enquiry = launch(TicketsEnquiry.class, new Intent(context, TicketsEnquiry.class)
                .putExtra("serviceID", "").putExtra("serviceName", "Nesma"));
        click(enquiry, R.id.show_res);
        assertEquals(context.getString(R.string.fill_all_f), ShadowToast.getTextOfLatestToast());
        // enquiry.show is the inquiry button; it stays clickable after each refusal.
        assertTrue(enquiry.show.isClickable());

        type(enquiry, R.id.txtNum, "01233300000");
        click(enquiry, R.id.show_res);
        TestSupport.waitUntil(() -> "No Due Invoices".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(enquiry.show.isClickable());
        assertNull(shadowOf(enquiry).getNextStartedActivity());

        // With only 10.00 left, the inquiry still reaches the pay screen, but its pay button is
        // hidden.
        state.setBalance(agent.id, new BigDecimal("10.00"));
        type(enquiry, R.id.txtNum, "01233300044");
        click(enquiry, R.id.show_res);
        TicketsPayment pay = follow(TicketsPayment.class, next(enquiry));
        assertEquals(View.GONE, pay.findViewById(R.id.pay_booking).getVisibility());
    }
}
