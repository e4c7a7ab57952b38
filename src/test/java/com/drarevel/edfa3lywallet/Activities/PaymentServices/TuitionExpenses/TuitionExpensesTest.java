/*
 * Robolectric tests that drive the tuition fee screens against the StubState held by the
 * SignedInAgent rule. Each flow launches an activity, fills and clicks views through the
 * BillScreens helpers, then follows the next started intent into the following screen, so screens
 * are checked one at a time in the order a user sees them. After paying, a test reads the rule's
 * last transaction and the agent's balance from the same StubState. It checks the receipt either
 * as text lines on the built-in printer object or as a drawn image through ReceiptPrinters. A new
 * built-in printer object is made before each test and stopped after it.
 */
package com.drarevel.edfa3lywallet.Activities.PaymentServices.TuitionExpenses;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drarevel.edfa3lywallet.Activities.Authorization.Login;
import com.drarevel.edfa3lywallet.Activities.Home;
import com.drarevel.edfa3lywallet.Activities.PaymentServices.TuitionExpenses.ExhaustionAbsence.ExhaustionAbsenceCategory;
import com.drarevel.edfa3lywallet.Activities.PaymentServices.TuitionExpenses.ExhaustionAbsence.ExhaustionAbsenceInquiry;
import com.drarevel.edfa3lywallet.Activities.PaymentServices.TuitionExpenses.ExhaustionAbsence.ExhaustionAbsencePayment;
import com.drarevel.edfa3lywallet.Activities.PaymentServices.TuitionExpenses.UniversityExpenses.UniversityExpensesCategory;
import com.drarevel.edfa3lywallet.Activities.PaymentServices.TuitionExpenses.UniversityExpenses.UniversityExpensesInquiry;
import com.drarevel.edfa3lywallet.Activities.PaymentServices.TuitionExpenses.UniversityExpenses.UniversityExpensesPay;
import com.drarevel.edfa3lywallet.Activities.Result;
import com.drarevel.edfa3lywallet.R;
import com.drarevel.edfa3lywallet.SignedInAgent;
import com.drarevel.edfa3lywallet.TestSupport;

import com.google.gson.Gson;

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

import app.bill.details.BillDetails;
import app.wallet.core.model.tuition.InvoiceResponse;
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
import static com.drarevel.edfa3lywallet.Activities.PaymentServices.ReceiptPrinters.printOverBluetooth;
import static com.drarevel.edfa3lywallet.TestSupport.next;
import static com.drarevel.edfa3lywallet.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Area O, tuition fees: the tuition menu (O0), school fees (O1), university fees (O2) and
 * exhaustion/absence fees (O3), each from its card through the inquiry by national ID to the
 * payment, the printed receipt and Result.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TuitionExpensesTest {

    /**
     * Declared before the fields below because Java runs field initializers in declaration order;
     * state, agent and balance are read from this object when the test instance is built, before
     * JUnit applies the rule.
     */
    @Rule
    public final SignedInAgent signedIn = new SignedInAgent();

    private final Context context = RuntimeEnvironment.getApplication();
    private final StubState state = signedIn.state;
    private final StubState.Agent agent = signedIn.agent;
    /**
     * The agent's balance as read at construction; payment tests expect the final balance to be
     * this minus the charged total, e.g. minus 145.42 for the Ministry bill.
     */
    private final BigDecimal balance = signedIn.balance;
    private BuiltinPrinterStandIn builtin;

    @Before
    public void setUp() throws Exception {
        // Made anew before each test; the Ministry and exhaustion tests poll its paper for their
        // receipt lines.
        builtin = TestSupport.builtinPrinter();
    }

    @After
    public void tearDown() throws Exception {
        // @After runs even when a test fails, so the printer is stopped after every test.
        builtin.stop();
    }

    /** O0: each card of the tuition menu opens its screen with its service; back goes Home. */
    @Test
    public void menuCardsOpenTheirServices() throws Exception {
        CategoryTuitionExpenses menu = launch(CategoryTuitionExpenses.class, new Intent(context, CategoryTuitionExpenses.class));
        assertEquals(context.getString(R.string.ScholasticExpenses), text(menu, R.id.titleToolbar));
        // Cards with a service id pass it as the "serviceID" extra; the last three cards pass an
        // empty string, and the Orman test below relies on that to reach the second pay screen.
        assertInquiry(menu, R.id.TheMinistryofEducation, "217", R.string.TheMinistryofEducation);
        assertInquiry(menu, R.id.ExamFee, "258", R.string.examFee);
        assertInquiry(menu, R.id.Fee_enrollment_teachers, "", R.string.Fee_enrollment_teachers);
        assertInquiry(menu, R.id.japanese_school_achievement, "", R.string.japanese_school_achievement);
        assertInquiry(menu, R.id.ormanExpenses, "", R.string.payOramnaExpenses);
        // getNextStartedActivity removes the intent it returns, so each click is checked right
        // after it, before the next click queues another.
        click(menu, R.id.universityExpenses);
        assertEquals(UniversityExpensesCategory.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        click(menu, R.id.exhaustionAbsence);
        assertEquals(ExhaustionAbsenceCategory.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        click(menu, R.id.back);
        assertEquals(Home.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
    }

    /** A privilege entry "code" + "false" hides that service's card; other entries hide nothing. */
    @Test
    public void privilegeHidesTheServiceCard() {
        // "217false" is the Ministry card's code followed by "false", so that card is gone;
        // "258true" leaves the exam fees card shown.
        TestSupport.privileges(context, "217false", "258true", "false293");
        CategoryTuitionExpenses menu = launch(CategoryTuitionExpenses.class, new Intent(context, CategoryTuitionExpenses.class));
        assertEquals(View.GONE, menu.findViewById(R.id.TheMinistryofEducation).getVisibility());
        assertEquals(View.VISIBLE, menu.findViewById(R.id.ExamFee).getVisibility());
        assertEquals(View.GONE, menu.findViewById(R.id.universityExpenses).getVisibility());
        assertEquals(View.VISIBLE, menu.findViewById(R.id.exhaustionAbsence).getVisibility());
    }

    /** O1: Ministry of Education fees, inquired by national ID, paid and printed on the built-in printer. */
    @Test
    public void ministryFeesArePaidAndPrinted() throws Exception {
        CategoryTuitionExpenses menu = launch(CategoryTuitionExpenses.class, new Intent(context, CategoryTuitionExpenses.class));
        click(menu, R.id.TheMinistryofEducation);
        InquiryExpenses inquiry = follow(InquiryExpenses.class, shadowOf(menu).getNextStartedActivity());
        // Fourteen digits, the length the inquiry screen demands (see inquiryNeedsAnIdWithABill).
        type(inquiry, R.id.nationalID, "29801011234542");
        click(inquiry, R.id.show_details_inqExpenses);
        Intent toPay = next(inquiry);
        // The inquiry hands the bill on as a parcelable extra under "BillDetails"; it is read here
        // before the pay screen is built from the same intent.
        InvoiceResponse bill = toPay.getParcelableExtra("BillDetails");
        assertEquals("142.00", bill.getAmount());

        PayExpenses pay = follow(PayExpenses.class, toPay);
        assertEquals("29801011234542", text(pay, R.id.nationalID));
        assertEquals("142.00", text(pay, R.id.amountExp));
        // Amount 142.00 plus fee 3.42 gives the total 145.42; the balance check below takes off
        // the total, not the amount.
        assertEquals("3.42", text(pay, R.id.serviceExp));
        assertEquals("145.42", text(pay, R.id.totalExp));
        click(pay, R.id.payExpenses);
        Intent result = next(pay);
        assertEquals(Result.class.getName(), result.getComponent().getClassName());
        assertEquals("217", result.getStringExtra("keyR"));
        // Payment success is shown as a toast before any printing is awaited.
        assertEquals(context.getString(R.string.paiddone), ShadowToast.getTextOfLatestToast());
        // The newest transaction in StubState; its account must be the national ID, and its id
        // appears on the receipt.
        StubState.Transaction paid = signedIn.lastTransaction();
        assertEquals("29801011234542", paid.account);
        assertEquals(balance.subtract(new BigDecimal("145.42")), state.balance(agent.id));

        // Printing finishes after the screen has moved on, so the test polls the paper until every
        // expected line is there; containsAll ignores order and extra lines.
        TestSupport.waitUntil(() -> builtin.paper.getLines().containsAll(List.of("وزارة التربية والتعليم",
                context.getString(R.string.TheMinistryofEducation), "الرقم القومي : 29801011234542", "القيمة : 142.00",
                "عملية دفع فورية ناجحة برقم " + paid.id)));
    }

    /** O1: Orman fees (no service id) go to the second pay screen, pay and print over Bluetooth. */
    @Test
    public void ormanFeesArePaidAndPrintedOverBluetooth() throws Exception {
        // Pairs the Bluetooth printer and sets the session's printer type before any screen opens.
        BluetoothPrinterStandIn printer = bluetooth(context);
        CategoryTuitionExpenses menu = launch(CategoryTuitionExpenses.class, new Intent(context, CategoryTuitionExpenses.class));
        click(menu, R.id.ormanExpenses);
        InquiryExpenses inquiry = follow(InquiryExpenses.class, shadowOf(menu).getNextStartedActivity());
        type(inquiry, R.id.nationalID, "29801011234507");
        click(inquiry, R.id.show_details_inqExpenses);
        // With an empty service id the inquiry leads to PayExpenses2, whose views use other ids
        // than PayExpenses; 107.00 plus a 3.07 fee gives 110.07.
        PayExpenses2 pay = follow(PayExpenses2.class, next(inquiry));
        assertEquals("107.00", text(pay, R.id.amount));
        assertEquals("110.07", text(pay, R.id.total));
        click(pay, R.id.pay);

        // Picks the paired printer in the dialog, waits for a receipt image with over 1000 black
        // pixels, then interrupts the print task sleeping in a call() of a class under one of
        // these packages; only after that is the Result intent read.
        printOverBluetooth(printer, "app.tuition.", "app.wallet.core.ui.payments.tuition.");
        assertEquals(Result.class.getName(), next(pay).getComponent().getClassName());
        assertEquals("29801011234507", signedIn.lastTransaction().account);
        assertEquals(balance.subtract(new BigDecimal("110.07")), state.balance(agent.id));
    }

    /** O2: university fees: choose a university, inquire, pay; the receipt is printed over Bluetooth. */
    @Test
    public void universityFeesArePaidAndPrintedOverBluetooth() throws Exception {
        BluetoothPrinterStandIn printer = bluetooth(context);
        UniversityExpensesCategory universities = launch(UniversityExpensesCategory.class, new Intent(context, UniversityExpensesCategory.class));
        RecyclerView list = universities.findViewById(R.id.recycleUniversity);
        // The university list loads asynchronously; two entries are expected from StubState.
        TestSupport.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        RecyclerView.ViewHolder first = item(list, 0);
        assertEquals("Cairo University", ((TextView) first.itemView.findViewById(R.id.serviceName)).getText().toString());
        first.itemView.performClick();
        Intent toInquiry = shadowOf(universities).getNextStartedActivity();
        // The card's id 2931 is passed on as "ServiceID", while the paid transaction below carries
        // service 293.
        assertEquals("2931", toInquiry.getStringExtra("ServiceID"));

        UniversityExpensesInquiry inquiry = follow(UniversityExpensesInquiry.class, toInquiry);
        assertEquals("Cairo University", text(inquiry, R.id.titleToolbar));
        type(inquiry, R.id.nationalID, "29801011234520");
        click(inquiry, R.id.enquiry);
        UniversityExpensesPay pay = follow(UniversityExpensesPay.class, next(inquiry));
        assertEquals("120.00", text(pay, R.id.amountExp));
        // Items 0 and 3 are built from the bill's details; the next test shows details without '/'
        // give no items.
        assertEquals("التجارة", pay.items.get(0).getValue());
        assertEquals("انتظام", pay.items.get(3).getValue());
        click(pay, R.id.payExpenses);

        printOverBluetooth(printer, "app.tuition.", "app.wallet.core.ui.payments.tuition.");
        assertEquals(Result.class.getName(), next(pay).getComponent().getClassName());
        StubState.Transaction paid = signedIn.lastTransaction();
        assertEquals("293", paid.serviceId);
        assertEquals("29801011234520", paid.account);
        // 120.00 plus a 3.20 fee: 123.20 is taken from the balance.
        assertEquals(balance.subtract(new BigDecimal("123.20")), state.balance(agent.id));
    }

    /** O2: a university bill whose details have no '/' still opens for payment, without its items. */
    @Test
    public void universityBillWithPlainDetailsOpens() {
        // The bill is built directly with Gson and the pay screen launched with it, skipping the
        // inquiry; "Fees" holds no '/', so no items are made but the pay button still shows.
        BillDetails bill = new Gson().fromJson("{\"InvoiceDetails\":\"Fees\",\"BalancePayable\":true}", BillDetails.class);
        UniversityExpensesPay pay = launch(UniversityExpensesPay.class, new Intent(context, UniversityExpensesPay.class).putExtra("BillDetails", bill));
        assertTrue(pay.items.isEmpty());
        assertEquals(View.VISIBLE, pay.findViewById(R.id.payExpenses).getVisibility());
    }

    /** O3: exhaustion and absence fees: pick a term, inquire, pay; printed on the built-in printer. */
    @Test
    public void exhaustionFeesArePaidAndPrinted() throws Exception {
        ExhaustionAbsenceCategory terms = launch(ExhaustionAbsenceCategory.class, new Intent(context, ExhaustionAbsenceCategory.class));
        // The terms list is filled asynchronously; the test waits for both terms before clicking
        // the first.
        TestSupport.waitUntil(() -> terms.listView.getAdapter() != null && terms.listView.getAdapter().getItemCount() == 2);
        item(terms.listView, 0).itemView.performClick();
        ExhaustionAbsenceInquiry inquiry = follow(ExhaustionAbsenceInquiry.class, shadowOf(terms).getNextStartedActivity());
        assertEquals("First Term", text(inquiry, R.id.titleToolbar));
        type(inquiry, R.id.nationalID, "29801011234533");
        click(inquiry, R.id.enquiry);
        ExhaustionAbsencePayment pay = follow(ExhaustionAbsencePayment.class, next(inquiry));
        assertEquals("Customer 29801011234533", text(pay, R.id.name));
        // The screen shows the total 136.33, while the receipt below prints the amount 133.00; the
        // balance drops by the total.
        assertEquals("136.33", text(pay, R.id.totalAmount));
        click(pay, R.id.pay);

        // Unlike the Bluetooth flows, Result is checked first and the built-in receipt awaited
        // afterwards.
        assertEquals(Result.class.getName(), next(pay).getComponent().getClassName());
        StubState.Transaction paid = signedIn.lastTransaction();
        assertEquals("322", paid.serviceId);
        assertEquals(balance.subtract(new BigDecimal("136.33")), state.balance(agent.id));
        // The name line is wrapped in U+202A and U+202C, left-to-right embedding and pop
        // directional formatting, so the Latin name keeps its direction among Arabic lines; the
        // match needs both marks.
        TestSupport.waitUntil(() -> builtin.paper.getLines().containsAll(List.of("First Term",
                "\u202ACustomer 29801011234533\u202C", "الرقم : 29801011234533", "المبلغ : 133.00", " رقم العملية : " + paid.id,
                "اسم المركز : " + agent.userName)));
    }

    /** The national ID must be 14 digits; a number with no bill gets the server's message. */
    @Test
    public void inquiryNeedsAnIdWithABill() throws Exception {
        // Launched straight with the extras the menu would pass, so validation is checked without
        // the menu.
        InquiryExpenses inquiry = launch(InquiryExpenses.class, new Intent(context, InquiryExpenses.class)
                .putExtra("serviceID", "217").putExtra("serviceName", "Ministry"));
        // An empty field gives fill_all_f, then thirteen digits give num_14.
        click(inquiry, R.id.show_details_inqExpenses);
        assertEquals(context.getString(R.string.fill_all_f), ShadowToast.getTextOfLatestToast());
        type(inquiry, R.id.nationalID, "2980101123450");
        click(inquiry, R.id.show_details_inqExpenses);
        assertEquals(context.getString(R.string.num_14), ShadowToast.getTextOfLatestToast());

        // A well-formed ID with no bill: the server's message is shown as a toast, the button is
        // clickable again and no screen starts.
        type(inquiry, R.id.nationalID, "29801011234000");
        click(inquiry, R.id.show_details_inqExpenses);
        TestSupport.waitUntil(() -> "No Due Invoices".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(inquiry.findViewById(R.id.show_details_inqExpenses).isClickable());
        assertNull(shadowOf(inquiry).getNextStartedActivity());
    }

    /** Exam fees with too little balance: the server's message, nothing charged, pay may be tried again. */
    @Test
    public void examFeesWithoutEnoughBalanceAreNotPaid() throws Exception {
        InquiryExpenses inquiry = launch(InquiryExpenses.class, new Intent(context, InquiryExpenses.class)
                .putExtra("serviceID", "258").putExtra("serviceName", "Exam fees"));
        type(inquiry, R.id.nationalID, "29801011234599");
        click(inquiry, R.id.show_details_inqExpenses);
        PayExpenses pay = follow(PayExpenses.class, next(inquiry));
        // Counted after the inquiry and before the balance is cut to 100.00, below the bill's
        // total, so only the payment attempt is measured.
        int transactions = state.transactions(agent.id).size();
        state.setBalance(agent.id, new BigDecimal("100.00"));
        click(pay, R.id.payExpenses);
        // The toast text is the server's message exactly as sent, spelling included.
        TestSupport.waitUntil(() -> "NotEnoughtCreditMsg".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(pay.findViewById(R.id.payExpenses).isClickable());
        assertEquals(new BigDecimal("100.00"), state.balance(agent.id));
        // No transaction was added and the balance is unchanged.
        assertEquals(transactions, state.transactions(agent.id).size());
        assertNull(shadowOf(pay).getNextStartedActivity());
    }

    /** A session the server no longer knows ends at Login, the session cleared. */
    @Test
    public void universityInquiryWithAStaleSessionGoesToLogin() throws Exception {
        UniversityExpensesInquiry inquiry = launch(UniversityExpensesInquiry.class, new Intent(context, UniversityExpensesInquiry.class)
                .putExtra("ServiceID", "2931").putExtra("ServiceName", "Cairo University"));
        // Changing the key on the server side makes the key stored in the app session stale; the
        // inquiry then leads to Login and the session's secret key is emptied.
        agent.secretKey = "sk-changed";
        type(inquiry, R.id.nationalID, "29801011234511");
        click(inquiry, R.id.enquiry);
        assertEquals(Login.class.getName(), next(inquiry).getComponent().getClassName());
        assertEquals("", new SessionManager(context).getSecretKey());
    }

    /**
     * Clicks one menu card and checks that it starts InquiryExpenses with the given service id and
     * the card's name string as extras.
     */
    private void assertInquiry(CategoryTuitionExpenses menu, int card, String serviceId, int name) {
        click(menu, card);
        Intent intent = shadowOf(menu).getNextStartedActivity();
        assertEquals(InquiryExpenses.class.getName(), intent.getComponent().getClassName());
        assertEquals(serviceId, intent.getStringExtra("serviceID"));
        assertEquals(context.getString(name), intent.getStringExtra("serviceName"));
    }
}
