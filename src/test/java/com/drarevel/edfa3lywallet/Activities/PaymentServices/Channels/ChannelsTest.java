/*
 * Exercises the TV channel payment screens under Robolectric against the StubState server state of
 * the SignedInAgent rule. Each flow follows the same pattern: inquire about a number, see the bill
 * or a confirmation dialog with price and total, pay, and then either share the receipt or go on
 * to Home. Checks read back the toast, the next activity, the agent's balance, the favourites, and
 * the last transaction through assertPaid. One test denies privilege 127 on the server, which
 * MainHome stores in shared preferences. tearDown grants it again and clears the stored copy, so
 * later tests start with the card shown.
 */
package com.drarevel.edfa3lywallet.Activities.PaymentServices.Channels;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;

import com.drarevel.edfa3lywallet.Activities.Authorization.Login;
import com.drarevel.edfa3lywallet.Activities.Home;
import com.drarevel.edfa3lywallet.Activities.MainHome;
import com.drarevel.edfa3lywallet.R;
import com.drarevel.edfa3lywallet.SignedInAgent;
import com.drarevel.edfa3lywallet.TestSupport;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.util.Collections;

import stub.server.FavoriteEndpoints;
import stub.server.HomeEndpoints;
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
 * Area L, TV channels: beIN Sports (L2: inquiry, payment, receipt shared), ART renewal (L3: inquiry,
 * confirmation, payment, receipt shared) and the channel menu with the TV signal (L4: inquiry,
 * confirmation, payment, back to Home), all on the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class ChannelsTest {

    @Rule
    public final SignedInAgent signedIn = new SignedInAgent();

    private final Context context = RuntimeEnvironment.getApplication();
    private final StubState state = signedIn.state;
    private final StubState.Agent agent = signedIn.agent;
    private final BigDecimal balance = signedIn.balance;

    @After
    public void tearDown() {
        // Privilege 127 is denied in signalIsSentFromTheChannelMenu, and both its server value and
        // the preferences copy would otherwise carry over into other tests.
        HomeEndpoints.setPrivilege(state, agent.id, "127", true);
        TestSupport.clearPrivileges(context);
    }

    /** L2: the number's bill is inquired, shown, paid (charged, kept as a transaction) and its card shared. */
    @Test
    public void beinSportBillIsPaidAndShared() throws Exception {
        BeinSportInquiry inquiry = launch(BeinSportInquiry.class, new Intent(context, BeinSportInquiry.class));
        // Adding to favourites is a server call, so the test waits for its toast before it reads
        // the favourites back.
        click(inquiry, R.id.addFav);
        TestSupport.waitUntil(() -> context.getString(R.string.addFav).equals(ShadowToast.getTextOfLatestToast()));
        // The screen stores itself in favourites under service id 127, the same id its payment is
        // recorded under.
        assertTrue(FavoriteEndpoints.favorites(state, agent.id).containsKey("127"));

        type(inquiry, R.id.phoneNum_Bein, "01012345678");
        click(inquiry, R.id.show_res_Bein);
        // The phone number travels to the payment screen as the "Phone" extra.
        Intent toPay = next(inquiry);
        assertEquals("01012345678", toPay.getStringExtra("Phone"));
        BeinSportPay pay = follow(BeinSportPay.class, toPay);
        assertEquals("178.00", text(pay, R.id.bill_amount));
        assertEquals("3.78", text(pay, R.id.serv_cost));
        // The total is the bill plus the service cost: 178.00 + 3.78 = 181.78.
        assertEquals("181.78", text(pay, R.id.total_amount));
        click(pay, R.id.paybill);

        TestSupport.waitUntil(() -> context.getString(R.string.paiddone).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(balance.subtract(new BigDecimal("181.78")), state.balance(agent.id));
        assertPaid("127", "01012345678");
        // A non-empty operationNumber shows that the payment reply's number was kept for the
        // receipt.
        assertTrue(pay.operationNumber.length() > 0);

        // shareReceipt shares the receipt card for this number and returns the chooser intent that
        // was started.
        Intent chooser = shareReceipt(pay, "01012345678");
        // Returning result code 0 for the chooser plays out coming back from the share sheet,
        // which moves the screen on to MainHome.
        shadowOf(pay).receiveResult(chooser, 0, null);
        assertEquals(MainHome.class.getName(), shadowOf(pay).getNextStartedActivity().getComponent().getClassName());
    }

    /** L2: an empty number asks to fill it and sends nothing; a number without a bill shows the server's message. */
    @Test
    public void beinSportInquiryNeedsANumberWithABill() throws Exception {
        BeinSportInquiry inquiry = launch(BeinSportInquiry.class, new Intent(context, BeinSportInquiry.class));
        // With the number empty, the fill-all toast appears and no dialog or request follows.
        click(inquiry, R.id.show_res_Bein);
        assertEquals(context.getString(R.string.fill_all_f), ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());

        type(inquiry, R.id.phoneNum_Bein, "01011111000");
        click(inquiry, R.id.show_res_Bein);
        // This number has no bill on the server, so the toast carries the server's own message.
        TestSupport.waitUntil(() -> "No Due Invoices".equals(ShadowToast.getTextOfLatestToast()));
        // The inquiry button is clickable again after the failed inquiry, so the user can retry.
        assertTrue(inquiry.findViewById(R.id.show_res_Bein).isClickable());
        assertNull(shadowOf(inquiry).getNextStartedActivity());
    }

    /** L3: the subscription is inquired, confirmed, paid and its card shared; favourites keep ART. */
    @Test
    public void artRenewalIsPaidAndShared() throws Exception {
        RenewART renew = launch(RenewART.class, new Intent(context, RenewART.class));
        click(renew, R.id.addFav);
        TestSupport.waitUntil(() -> context.getString(R.string.addFav).equals(ShadowToast.getTextOfLatestToast()));
        // The renewal screen is stored in favourites under service id 349.
        assertTrue(FavoriteEndpoints.favorites(state, agent.id).containsKey("349"));

        type(renew, R.id.subscriptionNumber, "5551234");
        // A duration of "3" is sent with the subscription number, and the price in the dialog
        // comes back for that duration.
        type(renew, R.id.subscriptionDuration, "3");
        click(renew, R.id.enquirySend);
        Dialog confirm = dialogWith(R.id.yes);
        assertEquals("134.00", text(confirm, R.id.passport_bill));
        // Total = 134.00 bill + 3.34 service cost = 137.34.
        assertEquals("137.34", text(confirm, R.id.passport_totalCost));
        confirm.findViewById(R.id.yes).performClick();

        // After payment a dialog with a share button appears, which is the receipt card that is
        // shared below.
        dialogWith(R.id.share);
        assertEquals(context.getString(R.string.paiddone), ShadowToast.getTextOfLatestToast());
        assertEquals(balance.subtract(new BigDecimal("137.34")), state.balance(agent.id));
        assertPaid("349", "5551234");

        Intent chooser = shareReceipt(renew, "5551234");
        shadowOf(renew).receiveResult(chooser, 0, null);
        // Unlike the first flow, which goes to MainHome, returning from the share sheet here leads
        // to Home.
        assertEquals(Home.class.getName(), shadowOf(renew).getNextStartedActivity().getComponent().getClassName());
    }

    /** L3: with too little credit the confirmation offers no payment and says so; nothing is charged. */
    @Test
    public void artRenewalOverBalanceOffersNoPayment() throws Exception {
        // The balance is set before launch so that the quote is already over it.
        state.setBalance(agent.id, new BigDecimal("20.00"));
        RenewART renew = launch(RenewART.class, new Intent(context, RenewART.class));
        type(renew, R.id.subscriptionNumber, "5559876");
        type(renew, R.id.subscriptionDuration, "1");
        click(renew, R.id.enquirySend);

        Dialog confirm = dialogWith(R.id.yes);
        // With too little credit the yes button is hidden and the no button's text becomes the
        // not-enough-credit message.
        assertEquals(View.GONE, confirm.findViewById(R.id.yes).getVisibility());
        assertEquals(context.getString(R.string.notenough_credit), ((Button) confirm.findViewById(R.id.no)).getText().toString());
        assertTrue(renew.findViewById(R.id.enquirySend).isClickable());
        // The balance is unchanged because the confirmation never allows a payment.
        assertEquals(new BigDecimal("20.00"), state.balance(agent.id));
    }

    /**
     * L4: MainHome's drawer opens the channel menu (a privilege the server denies hides its card), which opens
     * the signal screen; the signal is paid and Home follows.
     */
    @Test
    public void signalIsSentFromTheChannelMenu() throws Exception {
        // Denying 127 on the server should hide that channel's card on the menu.
        HomeEndpoints.setPrivilege(state, agent.id, "127", false);
        MainHome home = launch(MainHome.class, new Intent(context, MainHome.class));
        // MainHome saves each privilege as id plus "true" or "false" in the "arr_priviliage" set,
        // and waiting for "127false" makes sure the denial is stored before the menu reads it.
        TestSupport.waitUntil(() -> context.getSharedPreferences("pref_privilage", Context.MODE_PRIVATE)
                .getStringSet("arr_priviliage", Collections.emptySet()).contains("127false"));
        ExpandableListView drawer = home.expandableList;
        drawer.expandGroup(1);
        // The packed position of child 7 in group 1 is turned into a flat list position so the
        // click lands on the menu entry that opens the channel menu.
        drawer.performItemClick(null, drawer.getFlatListPosition(ExpandableListView.getPackedPositionForChild(1, 7)), 7);
        ChannelCategory category = follow(ChannelCategory.class, shadowOf(home).getNextStartedActivity());
        assertEquals(View.GONE, category.findViewById(R.id.beinsport).getVisibility());
        // Back only starts MainHome, and getNextStartedActivity consumes that intent, so the next
        // call sees only the signal screen's intent.
        click(category, R.id.back);
        assertEquals(MainHome.class.getName(), shadowOf(category).getNextStartedActivity().getComponent().getClassName());
        click(category, R.id.sendSignal);
        SendSignal signal = follow(SendSignal.class, shadowOf(category).getNextStartedActivity());

        type(signal, R.id.cardNumber, "7788990011");
        click(signal, R.id.enquirySend);
        Dialog confirm = dialogWith(R.id.yes);
        // The total is read from the dialog rather than written out, so the balance check holds
        // whatever the service cost is.
        BigDecimal total = new BigDecimal(text(confirm, R.id.passport_totalCost));
        confirm.findViewById(R.id.yes).performClick();

        Intent done = next(signal);
        assertEquals(Home.class.getName(), done.getComponent().getClassName());
        assertEquals(context.getString(R.string.paiddone), ShadowToast.getTextOfLatestToast());
        assertEquals(balance.subtract(total), state.balance(agent.id));
        // The signal payment is recorded under service id 216 with the card number as account.
        assertPaid("216", "7788990011");
    }

    /** L4: an empty card number asks to fill it; a session the server no longer knows ends in Login. */
    @Test
    public void signalNeedsACardNumberAndASession() throws Exception {
        SendSignal signal = launch(SendSignal.class, new Intent(context, SendSignal.class));
        click(signal, R.id.enquirySend);
        assertEquals(context.getString(R.string.fill_all_f), ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());

        // From this point the server no longer accepts the app's key, so the inquiry is rejected.
        agent.secretKey = "sk-other-device";
        type(signal, R.id.cardNumber, "7788990022");
        click(signal, R.id.enquirySend);
        assertEquals(Login.class.getName(), next(signal).getComponent().getClassName());
        // The balance is untouched because the rejected inquiry never reaches a payment.
        assertEquals(balance, state.balance(agent.id));
    }

    /** The agent's last transaction is of this service and number. */
    private void assertPaid(String serviceId, String account) {
        // Only the most recent transaction is checked, so this must run right after the payment
        // under test.
        StubState.Transaction paid = signedIn.lastTransaction();
        assertEquals(serviceId, paid.serviceId);
        assertEquals(account, paid.account);
    }
}
