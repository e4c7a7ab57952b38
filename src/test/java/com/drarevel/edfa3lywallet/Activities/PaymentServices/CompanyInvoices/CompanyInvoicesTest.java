/*
 * Runs the company-invoice flow under Robolectric with native graphics. CompanyInvoiceEnquiry
 * takes a phone number and asks for its invoice; CompanyInvoicesPay shows amount, costs and total
 * and pays it; the app then opens Result and prints the receipt. setUp starts a built-in printer
 * for every test, and tearDown stops it. The Bluetooth test pairs its own printer through
 * ReceiptPrinters. Money checks are relative to the SignedInAgent rule's starting balance, and
 * refused payments are detected by an unchanged transaction count.
 */
package com.drarevel.edfa3lywallet.Activities.PaymentServices.CompanyInvoices;

import android.content.Context;
import android.content.Intent;

import com.drarevel.edfa3lywallet.Activities.Authorization.Login;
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

import app.wallet.core.utils.SessionManager;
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

/** Area P6, a company invoice by phone number: inquiry, payment, printed receipt, Result. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CompanyInvoicesTest {

    @Rule
    public final SignedInAgent signedIn = new SignedInAgent();

    private final Context context = RuntimeEnvironment.getApplication();
    private final StubState state = signedIn.state;
    private final StubState.Agent agent = signedIn.agent;
    private final BigDecimal balance = signedIn.balance;
    /**
     * Created in setUp and stopped in tearDown for every test, so its paper holds only this test's
     * output.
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

    /** P6: the invoice is inquired, paid and printed on the built-in printer; Result gets the service. */
    @Test
    public void invoiceIsPaidAndPrinted() throws Exception {
        // launch, type, click and follow come from BillScreens; follow builds the next screen from
        // the intent that next() returns.
        CompanyInvoiceEnquiry enquiry = launch(CompanyInvoiceEnquiry.class, new Intent(context, CompanyInvoiceEnquiry.class));
        assertEquals(context.getString(R.string.companyInvoices), text(enquiry, R.id.titleToolbar));
        type(enquiry, R.id.phone_company, "01077700064");
        click(enquiry, R.id.enquiry_invoice);
        CompanyInvoicesPay pay = follow(CompanyInvoicesPay.class, next(enquiry));
        assertEquals("01077700064", text(pay, R.id.phone_companyInvoice));
        // 164.00 plus 3.64 in costs gives the 167.64 total, which is what the balance loses below.
        assertEquals("164.00", text(pay, R.id.amount_companyInvoice));
        assertEquals("3.64", text(pay, R.id.serviceCost_companyInvoice));
        assertEquals("167.64", text(pay, R.id.total_companyInvoice));
        click(pay, R.id.pay_companyInvoice);

        Intent result = next(pay);
        assertEquals(Result.class.getName(), result.getComponent().getClassName());
        // Result receives the service id in the keyR extra.
        assertEquals("76", result.getStringExtra("keyR"));
        assertEquals(context.getString(R.string.paiddone), ShadowToast.getTextOfLatestToast());
        StubState.Transaction paid = signedIn.lastTransaction();
        // The transaction is recorded under CommerceEndpoints.COMPANY_INVOICE_SERVICE, with the
        // phone number as the account.
        assertEquals(CommerceEndpoints.COMPANY_INVOICE_SERVICE, paid.serviceId);
        assertEquals("01077700064", paid.account);
        assertEquals(balance.subtract(new BigDecimal("167.64")), state.balance(agent.id));
        // Printing can finish after Result is started, so the paper is polled. containsAll ignores
        // line order and any extra lines, and the expected lines include the transaction id and
        // the agent's user name.
        TestSupport.waitUntil(() -> printer.paper.getLines().containsAll(List.of("فواتير الشركات",
                " قيمة الفاتورة : 164.00", " اجمالي التكلفة : 167.64", " رقم العملية : " + paid.id,
                "اسم المركز : " + agent.userName)));
    }

    /** P6: with a Bluetooth printer the drawn receipt is printed, then Result opens. */
    @Test
    public void invoiceIsPrintedOverBluetooth() throws Exception {
        // Pairs a Bluetooth printer before the screen opens, so the payment prints to it instead
        // of the built-in printer.
        BluetoothPrinterStandIn bluetooth = bluetooth(context);
        CompanyInvoiceEnquiry enquiry = launch(CompanyInvoiceEnquiry.class, new Intent(context, CompanyInvoiceEnquiry.class));
        type(enquiry, R.id.phone_company, "01077700071");
        click(enquiry, R.id.enquiry_invoice);
        CompanyInvoicesPay pay = follow(CompanyInvoicesPay.class, next(enquiry));
        click(pay, R.id.pay_companyInvoice);
        // Result is checked only after printOverBluetooth has run, which shows it opens after
        // printing.
        printOverBluetooth(bluetooth, "app.ui.invoice.listeners.");
        assertEquals(Result.class.getName(), next(pay).getComponent().getClassName());
        // 174.71 is this invoice's total, so exactly one charge was made.
        assertEquals(balance.subtract(new BigDecimal("174.71")), state.balance(agent.id));
    }

    /** An empty phone is not sent; a number with no invoice gets the server's message; back goes Home. */
    @Test
    public void inquiryNeedsAPhoneWithAnInvoice() throws Exception {
        CompanyInvoiceEnquiry enquiry = launch(CompanyInvoiceEnquiry.class, new Intent(context, CompanyInvoiceEnquiry.class));
        // With no phone, the fill_all_f toast comes at once and nothing is sent.
        click(enquiry, R.id.enquiry_invoice);
        assertEquals(context.getString(R.string.fill_all_f), ShadowToast.getTextOfLatestToast());
        type(enquiry, R.id.phone_company, "01077700000");
        click(enquiry, R.id.enquiry_invoice);
        // A number with no due invoice gets the server's message as a toast once the reply
        // arrives.
        TestSupport.waitUntil(() -> "No Due Invoices".equals(ShadowToast.getTextOfLatestToast()));
        // The enquiry button is clickable again and no screen was started, so the agent can try
        // another number.
        assertTrue(enquiry.enquiryButton.isClickable());
        assertNull(shadowOf(enquiry).getNextStartedActivity());
        click(enquiry, R.id.back);
        assertEquals(Home.class.getName(), shadowOf(enquiry).getNextStartedActivity().getComponent().getClassName());
    }

    /** Too little balance gets the server's message and may be paid again; a stale session ends at Login. */
    @Test
    public void paymentNeedsBalanceAndSession() throws Exception {
        CompanyInvoiceEnquiry enquiry = launch(CompanyInvoiceEnquiry.class, new Intent(context, CompanyInvoiceEnquiry.class));
        type(enquiry, R.id.phone_company, "01077700085");
        click(enquiry, R.id.enquiry_invoice);
        CompanyInvoicesPay pay = follow(CompanyInvoicesPay.class, next(enquiry));
        int transactions = state.transactions(agent.id).size();
        // 100.00 is below this invoice's total. It is set after the inquiry, so only the payment
        // meets the shortfall.
        state.setBalance(agent.id, new BigDecimal("100.00"));
        click(pay, R.id.pay_companyInvoice);
        TestSupport.waitUntil(() -> "NotEnoughtCreditMsg".equals(ShadowToast.getTextOfLatestToast()));
        // payButton is clickable again and the transaction count is unchanged, so nothing was
        // charged and the payment can be retried.
        assertTrue(pay.payButton.isClickable());
        assertEquals(transactions, state.transactions(agent.id).size());

        // Changing the agent's secret key on the server side makes the app's stored session stale
        // for the next payment.
        agent.secretKey = "sk-changed";
        click(pay, R.id.pay_companyInvoice);
        assertEquals(Login.class.getName(), next(pay).getComponent().getClassName());
        // Signing out leaves the stored secret key as an empty string.
        assertEquals("", new SessionManager(context).getSecretKey());
    }
}
