/*
 * Covers the internet bill screens under Robolectric, with payments settled by the stub server's
 * state. Each scenario starts from the categories card or an inquiry screen launched with a
 * ServiceID extra. The inquiry hands the pay screen an intent whose extras carry the service, the
 * phone and the bill details. The pay click is checked through the toast, the agent's balance, the
 * last transaction and the shared receipt. The error cases check that a refused inquiry or payment
 * leaves its button clickable, and that a changed secret key ends on Login.
 */
package com.drarevel.edfa3lywallet.Activities.PaymentServices.InternetBills;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.drarevel.edfa3lywallet.Activities.Authorization.Login;
import com.drarevel.edfa3lywallet.R;
import com.drarevel.edfa3lywallet.SignedInAgent;
import com.drarevel.edfa3lywallet.TestSupport;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;

import app.bill.details.BillDetails;
import app.core.main.models.inquiry.InvoiceSummaryResponse;
import app.wallet.core.utils.SessionManager;
import stub.server.FavoriteEndpoints;
import stub.server.StubState;

import static com.drarevel.edfa3lywallet.Activities.PaymentServices.BillScreens.click;
import static com.drarevel.edfa3lywallet.Activities.PaymentServices.BillScreens.dialogWith;
import static com.drarevel.edfa3lywallet.Activities.PaymentServices.BillScreens.follow;
import static com.drarevel.edfa3lywallet.Activities.PaymentServices.BillScreens.launch;
import static com.drarevel.edfa3lywallet.Activities.PaymentServices.BillScreens.shareReceipt;
import static com.drarevel.edfa3lywallet.Activities.PaymentServices.BillScreens.type;
import static com.drarevel.edfa3lywallet.TestSupport.next;
import static com.drarevel.edfa3lywallet.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Area G, internet bills: the categories' cards, the inquiry screens (by governorate code and
 * number, WE's invoice summary, Vodafone and Orange DSL) and the payment with its shared receipt.
 */
@RunWith(RobolectricTestRunner.class)
public class InternetBillsTest {

    @Rule
    public final SignedInAgent signedIn = new SignedInAgent();

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * As in the other area tests, these are copied from the rule at construction, so the rule
     * field has to stay declared first.
     */
    private final StubState state = signedIn.state;
    private final StubState.Agent agent = signedIn.agent;
    /**
     * The starting balance; each paid test asserts it minus exactly the total shown on the pay
     * screen.
     */
    private final BigDecimal balance = signedIn.balance;

    /** G1: the Link card, inquiry by governorate code and number, payment, receipt shared. */
    @Test
    public void internetBillIsInquiredPaidAndShared() throws Exception {
        InternetBillsCategories categories = launch(InternetBillsCategories.class, new Intent(context, InternetBillsCategories.class));
        click(categories, R.id.link);
        InternetBillsInquiry inquiry = follow(InternetBillsInquiry.class, shadowOf(categories).getNextStartedActivity());
        // The Link card sets the inquiry's title; the other cards are told apart by the ServiceID
        // extra they pass.
        assertEquals(context.getString(R.string.linkdotnet), text(inquiry, R.id.titleToolbar));
        type(inquiry, R.id.govern_code, "02");
        type(inquiry, R.id.tel_num, "12345678");
        click(inquiry, R.id.show_res);

        // The inquiry joins the code and the number with a hyphen, so "02" and "12345678" travel
        // as 02-12345678 and the transaction is booked under that same account.
        Intent toPay = next(inquiry);
        assertEquals("8", toPay.getStringExtra("ServiceID"));
        assertEquals("02-12345678", toPay.getStringExtra("Phone"));
        InternetBillsPay pay = follow(InternetBillsPay.class, toPay);
        // The bill amount is 178.00; the total read below also holds the fees, so the balance
        // check relies on the screen's total.
        assertEquals("178.00", text(pay, R.id.bill_amount));
        BigDecimal total = new BigDecimal(text(pay, R.id.total_amount));
        click(pay, R.id.paybill);

        // The toast and balance asserts run only after the dialog holding the share view has been
        // reached.
        dialogWith(R.id.share);
        assertEquals(context.getString(R.string.paiddone), ShadowToast.getTextOfLatestToast());
        assertEquals(balance.subtract(total), state.balance(agent.id));
        StubState.Transaction paid = signedIn.lastTransaction();
        assertEquals("8", paid.serviceId);
        assertEquals("02-12345678", paid.account);
        shareReceipt(pay, "02-12345678");
    }

    /** G2: WE (195) goes through the invoice summary to WePayment; a new value is priced and paid. */
    @Test
    public void weInvoiceIsRepricedPaidAndShared() throws Exception {
        InternetBillsCategories categories = launch(InternetBillsCategories.class, new Intent(context, InternetBillsCategories.class));
        click(categories, R.id.newWe);
        InternetBillsInquiry inquiry = follow(InternetBillsInquiry.class, shadowOf(categories).getNextStartedActivity());
        type(inquiry, R.id.govern_code, "03");
        type(inquiry, R.id.tel_num, "4445566");
        click(inquiry, R.id.show_res);

        Intent toPay = next(inquiry);
        // WE passes the invoice summary as a Serializable extra, unlike the Vodafone and Orange
        // flows, which pass BillDetails as a Parcelable.
        InvoiceSummaryResponse summary = (InvoiceSummaryResponse) toPay.getSerializableExtra("BillDetails");
        assertEquals("166.00", summary.getInvoiceAmount());
        WePayment pay = follow(WePayment.class, toPay);
        // Before any repricing, the pay screen shows the summary's own total unchanged.
        assertEquals(summary.getTotalAmount(), text(pay, R.id.total_amount));

        // updateBill only reveals the value field; nothing is sent until the inquiry button is
        // clicked.
        click(pay, R.id.updateBill);
        assertEquals(View.VISIBLE, pay.findViewById(R.id.linBill).getVisibility());
        type(pay, R.id.textWeBill, "60");
        click(pay, R.id.inquiry);
        // The new total arrives only after the repricing call returns, so the test polls for it: a
        // value of 60 comes back as 62.60, that is 2.60 on top.
        TestSupport.waitUntil(() -> "62.60".equals(text(pay, R.id.total_amount)));
        assertEquals(View.GONE, pay.findViewById(R.id.linBill).getVisibility());

        click(pay, R.id.paybill);
        dialogWith(R.id.share);
        // The charge follows the repriced 62.60, not the summary's original total.
        assertEquals(balance.subtract(new BigDecimal("62.60")), state.balance(agent.id));
        StubState.Transaction paid = signedIn.lastTransaction();
        assertEquals("195", paid.serviceId);
        assertEquals("03-4445566", paid.account);
        shareReceipt(pay, "03-4445566");
    }

    /** G3: the Vodafone DSL card; the service is added to favourites; the inquiry opens the payment. */
    @Test
    public void vodafoneDslIsFavouredAndInquired() throws Exception {
        InternetBillsCategories categories = launch(InternetBillsCategories.class, new Intent(context, InternetBillsCategories.class));
        click(categories, R.id.vodDsl);
        InquiryVodafoneDsl inquiry = follow(InquiryVodafoneDsl.class, shadowOf(categories).getNextStartedActivity());
        assertEquals(context.getString(R.string.vodDsl), text(inquiry, R.id.titleToolbar));

        // Adding to favourites goes to the stub server, so the test waits for the addFav toast
        // before checking the stored favourites under key 129.
        click(inquiry, R.id.addFav);
        TestSupport.waitUntil(() -> context.getString(R.string.addFav).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(FavoriteEndpoints.favorites(state, agent.id).containsKey("129"));

        // Vodafone DSL takes a single mobile number field rather than separate code and number
        // fields.
        type(inquiry, R.id.mobileNum, "0233334455");
        click(inquiry, R.id.show_res);
        Intent toPay = next(inquiry);
        assertEquals(InternetBillsPay.class.getName(), toPay.getComponent().getClassName());
        assertEquals("129", toPay.getStringExtra("ServiceID"));
        assertEquals(context.getString(R.string.vodDsl), toPay.getStringExtra("Title"));
        // Here the bill arrives as a Parcelable BillDetails carrying 155.00, and the pay screen is
        // InternetBillsPay, as for Link.
        assertEquals("155.00", ((BillDetails) toPay.getParcelableExtra("BillDetails")).getAmount());
    }

    /** G4: the Orange DSL card asks for both code and number, then opens the payment of service 31. */
    @Test
    public void orangeDslIsInquired() throws Exception {
        InternetBillsCategories categories = launch(InternetBillsCategories.class, new Intent(context, InternetBillsCategories.class));
        click(categories, R.id.orangeDsl);
        InquiryOrangeDSL inquiry = follow(InquiryOrangeDSL.class, shadowOf(categories).getNextStartedActivity());
        type(inquiry, R.id.tel_num, "5556677");
        click(inquiry, R.id.show_res);
        // With the code empty, the fill_all_f toast appears at once and nothing is sent.
        assertEquals(context.getString(R.string.fill_all_f), ShadowToast.getTextOfLatestToast());

        type(inquiry, R.id.govern_code, "040");
        click(inquiry, R.id.show_res);
        Intent toPay = next(inquiry);
        assertEquals(InternetBillsPay.class.getName(), toPay.getComponent().getClassName());
        assertEquals("31", toPay.getStringExtra("ServiceID"));
        // Unlike the Link inquiry, Orange passes the number alone as Phone, without the "040-"
        // prefix.
        assertEquals("5556677", toPay.getStringExtra("Phone"));
        assertEquals("177.00", ((BillDetails) toPay.getParcelableExtra("BillDetails")).getAmount());
    }

    /** A number without a bill gets the server's message and may be inquired again. */
    @Test
    public void numberWithoutBillStaysOnTheInquiry() throws Exception {
        // Launched directly with service 2, so the categories card is not needed to reach the
        // inquiry.
        InternetBillsInquiry inquiry = launch(InternetBillsInquiry.class, new Intent(context, InternetBillsInquiry.class)
                .putExtra("ServiceID", "2").putExtra("title", "Etisalat"));
        type(inquiry, R.id.govern_code, "02");
        type(inquiry, R.id.tel_num, "1234000");
        click(inquiry, R.id.show_res);
        // "No Due Invoices" is the stub server's own message, shown as it arrives.
        TestSupport.waitUntil(() -> "No Due Invoices".equals(ShadowToast.getTextOfLatestToast()));
        // The button is clickable again after the refusal, so the same number can be inquired once
        // more.
        assertTrue(inquiry.findViewById(R.id.show_res).isClickable());
        assertNull(shadowOf(inquiry).getNextStartedActivity());
    }

    /** A payment over the balance is refused and may be sent again; a stale session signs out. */
    @Test
    public void paymentOverBalanceOrWithStaleSession() throws Exception {
        InternetBillsPay pay = payScreen("02-7654399");
        // The balance is set after the pay screen opens, so the inquiry succeeds and only the
        // payment meets the low balance.
        state.setBalance(agent.id, new BigDecimal("50.00"));
        click(pay, R.id.paybill);
        TestSupport.waitUntil(() -> "NotEnoughtCreditMsg".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(new BigDecimal("50.00"), state.balance(agent.id));
        // A refused payment neither charges the 50.00 nor leaves the button disabled.
        assertTrue(pay.findViewById(R.id.paybill).isClickable());

        // Changing the agent's key on the server makes the key the app sends stale.
        agent.secretKey = "sk-other-device";
        click(pay, R.id.paybill);
        // The stale key sends the app to Login and clears the stored secret key; null and empty
        // both count as cleared.
        assertEquals(Login.class.getName(), next(pay).getComponent().getClassName());
        String key = new SessionManager(context).getSecretKey();
        assertTrue(key == null || key.isEmpty());
    }

    /** The payment screen of a Noor bill, as InternetBillsInquiry opens it after an inquiry. */
    private InternetBillsPay payScreen(String phone) throws Exception {
        InternetBillsInquiry inquiry = launch(InternetBillsInquiry.class, new Intent(context, InternetBillsInquiry.class)
                .putExtra("ServiceID", "126").putExtra("title", "Noor"));
        // The phone is split at its first hyphen: "02-7654399" gives the code "02" and the number
        // "7654399"; a phone without a hyphen makes indexOf return -1 and substring throw.
        type(inquiry, R.id.govern_code, phone.substring(0, phone.indexOf('-')));
        type(inquiry, R.id.tel_num, phone.substring(phone.indexOf('-') + 1));
        click(inquiry, R.id.show_res);
        return follow(InternetBillsPay.class, next(inquiry));
    }
}
