/*
 * Walks the WE upgrade/downgrade flow under Robolectric: step 1 inquires the line, step 2 lists
 * its promotions and step 3 picks speed, limit and duration for the server to price. PayUpDown
 * then pays, and the receipt goes to a printer prepared per test. The built-in printer is started
 * before each test and stopped after it, and its paper collects the printed lines. The Bluetooth
 * case uses native graphics so that the receipt image has real pixels to count. The refusal tests
 * check the server's messages, a stale session, and the order in which step 3 reports unchosen
 * options.
 */
package com.drarevel.edfa3lywallet.Activities.PaymentServices.InternetBills.UpDown;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.drarevel.edfa3lywallet.Activities.Authorization.Login;
import com.drarevel.edfa3lywallet.Activities.PaymentServices.InternetBills.InternetBillsCategories;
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
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.util.List;

import app.wallet.core.utils.SessionManager;
import stub.printer.BluetoothPrinterStandIn;
import stub.printer.BuiltinPrinterStandIn;
import stub.server.StubState;

import static com.drarevel.edfa3lywallet.Activities.PaymentServices.BillScreens.click;
import static com.drarevel.edfa3lywallet.Activities.PaymentServices.BillScreens.follow;
import static com.drarevel.edfa3lywallet.Activities.PaymentServices.BillScreens.item;
import static com.drarevel.edfa3lywallet.Activities.PaymentServices.BillScreens.launch;
import static com.drarevel.edfa3lywallet.Activities.PaymentServices.BillScreens.type;
import static com.drarevel.edfa3lywallet.Activities.PaymentServices.ReceiptPrinters.bluetooth;
import static com.drarevel.edfa3lywallet.Activities.PaymentServices.ReceiptPrinters.darkDots;
import static com.drarevel.edfa3lywallet.TestSupport.next;
import static com.drarevel.edfa3lywallet.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Area G, WE upgrade/downgrade: the line's promotions, the speed, limit and duration priced by the
 * server, the payment and its receipt on the built-in printer.
 */
@RunWith(RobolectricTestRunner.class)
public class UpDownTest {

    @Rule
    public final SignedInAgent signedIn = new SignedInAgent();

    private final Context context = RuntimeEnvironment.getApplication();
    private final StubState state = signedIn.state;
    private final StubState.Agent agent = signedIn.agent;
    private final BigDecimal balance = signedIn.balance;
    /**
     * Built afresh in setUp and stopped in tearDown, so each test prints onto its own paper.
     */
    private BuiltinPrinterStandIn builtin;

    @Before
    public void setUp() throws Exception {
        builtin = TestSupport.builtinPrinter();
    }

    @After
    public void tearDown() throws Exception {
        // Runs even when the test fails, so a failing test does not leave the printer running for
        // the next one.
        builtin.stop();
    }

    /** G6: the four steps from the internet bills card to the printed receipt and Result. */
    @Test
    public void upgradeIsPricedPaidAndPrinted() throws Exception {
        InternetBillsCategories categories = launch(InternetBillsCategories.class, new Intent(context, InternetBillsCategories.class));
        click(categories, R.id.upDown);
        UpDownStep1 step1 = follow(UpDownStep1.class, shadowOf(categories).getNextStartedActivity());
        type(step1, R.id.govern_codeUp, "02");
        type(step1, R.id.tel_numUp, "33221144");
        click(step1, R.id.show_resUp);

        UpDownStep2 step2 = follow(UpDownStep2.class, next(step1));
        // Step 2 holds the customer name the step 1 inquiry returned for 02-33221144.
        assertEquals("Customer 02-33221144", step2.customerName);
        RecyclerView promotions = step2.findViewById(R.id.recyclePremotion);
        assertEquals(2, promotions.getAdapter().getItemCount());
        // Clicking row 0 of the two promotions opens step 3 with that promotion, shown as
        // "Upgrade".
        item(promotions, 0).itemView.performClick();

        UpDownStep3 step3 = follow(UpDownStep3.class, next(step2));
        assertEquals("Upgrade", text(step3, R.id.valuePromotion));
        ((Spinner) step3.findViewById(R.id.spiner_speed)).setSelection(1);
        ((Spinner) step3.findViewById(R.id.spiner_limit)).setSelection(1);
        ((Spinner) step3.findViewById(R.id.spiner_duration)).setSelection(2);
        // With positions 1, 1 and 2 chosen, this sends 70 Mega, 140 GB and 3 months for pricing.
        click(step3, R.id.details_step);

        // 3 months of 70 Mega and 140 GB: 3 x (70 + 14) = 252.00, fee 2.00 + 2.52.
        PayUpDown pay = follow(PayUpDown.class, next(step3));
        assertEquals("252.00", text(pay, R.id.bill_amount));
        // 252.00 plus the two fees of 2.00 and 2.52 gives 256.52, the amount the balance drops by
        // below.
        assertEquals("256.52", text(pay, R.id.total_amount));
        click(pay, R.id.payUpDown);

        Intent result = next(pay);
        assertEquals(Result.class.getName(), result.getComponent().getClassName());
        // keyR passed to Result carries the service id 34, the same one booked on the transaction.
        assertEquals("34", result.getStringExtra("keyR"));
        assertEquals(context.getString(R.string.paiddone), ShadowToast.getTextOfLatestToast());
        assertEquals(balance.subtract(new BigDecimal("256.52")), state.balance(agent.id));
        StubState.Transaction paid = signedIn.lastTransaction();
        assertEquals("34", paid.serviceId);
        assertEquals("02-33221144", paid.account);
        // Printing is asynchronous, so the test polls the paper until the lines with the phone,
        // 252.00 and 256.52 have all been printed.
        TestSupport.waitUntil(() -> builtin.paper.getLines().containsAll(List.of(" رقم التليفون : 02-33221144",
                " قيمة الفاتورة : 252.00", " اجمالي التكلفة : 256.52")));
    }

    /** G6 with a Bluetooth printer: after the payment the agent picks the paired printer and the drawn receipt prints. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void upgradeIsPaidAndPrintedOverBluetooth() throws Exception {
        BluetoothPrinterStandIn printer = bluetooth(context);
        // As UpDownStep3 opens it for 1 month of 100 Mega and 250 GB: 125.00, fee 2.00 + 1.25.
        PayUpDown pay = launch(PayUpDown.class, new Intent(context, PayUpDown.class)
                .putExtra("AmountInServiceProvider", "125.00").putExtra("EndUserPay", "128.25")
                .putExtra("BalancePayable", true).putExtra("CustomerPhone", "02-33221155")
                .putExtra("CustomerName", "Customer 02-33221155").putExtra("valuePromotion", "UP")
                .putExtra("valueSpeed", "100").putExtra("valueLimit", "250").putExtra("valueDuration", "1"));
        // The launch extras mirror what step 3 passes, so the payment can be tested without the
        // three earlier screens.
        click(pay, R.id.payUpDown);

        // After a successful payment the printer choice comes up as an alert dialog, so the test
        // waits until one is showing.
        TestSupport.waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertEquals(context.getString(R.string.paiddone), ShadowToast.getTextOfLatestToast());
        assertEquals(balance.subtract(new BigDecimal("128.25")), state.balance(agent.id));
        AlertDialog choose = ShadowAlertDialog.getLatestAlertDialog();
        // The first item is the paired printer, listed under its name.
        assertTrue(shadowOf(choose).getItems()[0].toString().startsWith(BluetoothPrinterStandIn.NAME));
        shadowOf(choose).clickOnItem(0);
        TestSupport.waitUntil(() -> !printer.paper.getImages().isEmpty());
        // darkDots counts dark pixels in the first printed image; more than 1000 shows that a
        // drawn receipt reached the paper, not a blank bitmap.
        int dark = darkDots(printer.paper.getImages().get(0));
        assertTrue("dark dots: " + dark, dark > 1000);
    }

    /** Step 1: a number without a line gets the server's message and may be sent again; a stale session signs out. */
    @Test
    public void stepOneRefusals() throws Exception {
        UpDownStep1 step1 = launch(UpDownStep1.class, new Intent(context, UpDownStep1.class));
        type(step1, R.id.govern_codeUp, "02");
        type(step1, R.id.tel_numUp, "33221000");
        click(step1, R.id.show_resUp);
        // "No ADSL line for this number" is the stub server's message for this number, and no step
        // 2 opens after it.
        TestSupport.waitUntil(() -> "No ADSL line for this number".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(step1.findViewById(R.id.show_resUp).isClickable());
        assertNull(shadowOf(step1).getNextStartedActivity());

        // The key is saved so that the finally block can restore it whether or not the asserts
        // pass.
        String secretKey = agent.secretKey;
        agent.secretKey = "sk-other-device";
        try {
            // The number is changed to one that has a line, so the Login route comes from the
            // stale key alone.
            type(step1, R.id.tel_numUp, "33221144");
            click(step1, R.id.show_resUp);
            assertEquals(Login.class.getName(), next(step1).getComponent().getClassName());
            String key = new SessionManager(context).getSecretKey();
            assertTrue(key == null || key.isEmpty());
        } finally {
            agent.secretKey = secretKey;
        }
    }

    /** Step 3 sends nothing until a duration, a limit and a speed are chosen, and says which is missing. */
    @Test
    public void unchosenOptionsAreNotPriced() throws Exception {
        UpDownStep3 step3 = launch(UpDownStep3.class, new Intent(context, UpDownStep3.class)
                .putExtra("Adsl_Speed", "[{\"Key\":\"Choose\",\"Value\":\"-1\"},{\"Key\":\"70 Mega\",\"Value\":\"70\"}]")
                .putExtra("Adsl_Limitation", "[{\"Key\":\"Choose\",\"Value\":\"-1\"},{\"Key\":\"140 GB\",\"Value\":\"140\"}]")
                .putExtra("Adsl_Duration", "[{\"Key\":\"Choose\",\"Value\":\"-1\"},{\"Key\":\"1 Month\",\"Value\":\"1\"}]")
                .putExtra("CustomerPhone", "02-33221144").putExtra("valuePromotion", "UP"));
        // Position 0 of each list is the "Choose" entry with value -1, so nothing is chosen yet
        // and the duration is reported first.
        click(step3, R.id.details_step);
        assertEquals(context.getString(R.string.NoSelectedDuration), ShadowToast.getTextOfLatestToast());
        ((Spinner) step3.findViewById(R.id.spiner_duration)).setSelection(1);
        ((Spinner) step3.findViewById(R.id.spiner_limit)).setSelection(1);
        // With duration and limit chosen, the speed is the one still missing, and its message
        // replaces the duration's.
        click(step3, R.id.details_step);
        assertEquals(context.getString(R.string.NoSelectedSpeed), ShadowToast.getTextOfLatestToast());
        // Neither refused click opened the pay screen.
        assertNull(shadowOf(step3).getNextStartedActivity());
    }
}
