package com.drarevel.edfa3lywallet.Activities.PaymentServices.Performa;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.drarevel.edfa3lywallet.Activities.Result;
import com.drarevel.edfa3lywallet.R;
import com.drarevel.edfa3lywallet.SignedInAgent;
import com.drarevel.edfa3lywallet.TestSupport;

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
import stub.server.CommerceEndpoints;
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

/** Area P5, a pending proforma invoice: inquiry by governorate and phone, payment, printed receipt. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PerformaTest {

    @Rule
    public final SignedInAgent signedIn = new SignedInAgent();

    /**
     * These fields read from the rule declared above, whose initializer runs first; balance keeps
     * the starting amount for the final check.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    private final StubState state = signedIn.state;
    private final StubState.Agent agent = signedIn.agent;
    private final BigDecimal balance = signedIn.balance;

    /** P5: the pending proforma is shown, paid and printed over Bluetooth, then Result opens. */
    @Test
    public void proformaIsPaidAndPrintedOverBluetooth() throws Exception {
        BluetoothPrinterStandIn printer = bluetooth(context);
        PerformaInquiry inquiry = launch(PerformaInquiry.class, new Intent(context, PerformaInquiry.class));
        assertEquals(context.getString(R.string.performa), text(inquiry, R.id.titleToolbar));
        type(inquiry, R.id.gov_performa, "Cairo");
        type(inquiry, R.id.tele_performa, "01099900031");
        click(inquiry, R.id.enq_performa);
        Intent toPay = next(inquiry);
        assertEquals("Cairo", toPay.getStringExtra("gov"));

        PerformaPay pay = follow(PerformaPay.class, toPay);
        assertEquals("01099900031", text(pay, R.id.phone_perform));
        assertEquals("Package 01099900031", text(pay, R.id.package_perform));
        assertEquals("131.00", text(pay, R.id.amount_perform));
        // The total is the bill plus the service cost: 131.00 plus 3.31 gives 134.31, the amount
        // later taken from the balance.
        assertEquals("3.31", text(pay, R.id.serviceCost_perform));
        assertEquals("134.31", text(pay, R.id.total_perform));
        click(pay, R.id.pay_perform);
        // The Bluetooth receipt is checked right after the pay click, before Result is taken from
        // the started intents.
        printOverBluetooth(printer, "com.wallet.app.ui.payments.performa.");
        assertEquals(Result.class.getName(), next(pay).getComponent().getClassName());
        assertEquals(context.getString(R.string.paiddone), ShadowToast.getTextOfLatestToast());
        StubState.Transaction paid = signedIn.lastTransaction();
        assertEquals(CommerceEndpoints.PROFORMA_SERVICE, paid.serviceId);
        assertEquals("01099900031", paid.account);
        assertEquals(balance.subtract(new BigDecimal("134.31")), state.balance(agent.id));
    }

    /** On the built-in printer the receipt is printed as text lines. */
    @Test
    public void proformaIsPrintedOnTheBuiltinPrinter() throws Exception {
        BuiltinPrinterStandIn printer = TestSupport.builtinPrinter();
        try {
            PerformaInquiry inquiry = launch(PerformaInquiry.class, new Intent(context, PerformaInquiry.class));
            type(inquiry, R.id.gov_performa, "Giza");
            type(inquiry, R.id.tele_performa, "01099900048");
            click(inquiry, R.id.enq_performa);
            PerformaPay pay = follow(PerformaPay.class, next(inquiry));
            click(pay, R.id.pay_perform);
            assertEquals(Result.class.getName(), next(pay).getComponent().getClassName());
            // The paper is polled until it holds the title line, the 148.00 bill, the 151.48 total
            // and a line with the agent's user name; containsAll ignores order and any other
            // lines.
            TestSupport.waitUntil(() -> printer.paper.getLines().containsAll(List.of("برفورما",
                    " قيمة الفاتورة : 148.00", " اجمالي التكلفة : 151.48", "اسم المركز : " + agent.userName)));
        } finally {
            printer.stop();
        }
    }

    /** Both fields are needed; a phone with no proforma gets the server's message; too little balance hides pay. */
    @Test
    public void inquiryNeedsBothFieldsAndAPendingProforma() throws Exception {
        PerformaInquiry inquiry = launch(PerformaInquiry.class, new Intent(context, PerformaInquiry.class));
        // Only the phone is typed, so the governorate is missing and the inquiry stops at the
        // fill-all toast.
        type(inquiry, R.id.tele_performa, "01099900052");
        click(inquiry, R.id.enq_performa);
        assertEquals(context.getString(R.string.fill_all_f), ShadowToast.getTextOfLatestToast());

        type(inquiry, R.id.gov_performa, "Cairo");
        // This number has no pending proforma: the server's message appears, the enquire button is
        // clickable again and no screen starts.
        type(inquiry, R.id.tele_performa, "01099900000");
        click(inquiry, R.id.enq_performa);
        TestSupport.waitUntil(() -> "No Pending Proforma".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(inquiry.enquire.isClickable());
        assertNull(shadowOf(inquiry).getNextStartedActivity());

        // With 50.00 left, this number's proforma still opens PerformaPay, but its pay button is
        // hidden.
        state.setBalance(agent.id, new BigDecimal("50.00"));
        type(inquiry, R.id.tele_performa, "01099900052");
        click(inquiry, R.id.enq_performa);
        PerformaPay pay = follow(PerformaPay.class, next(inquiry));
        assertEquals(View.GONE, pay.findViewById(R.id.pay_perform).getVisibility());
    }
}
