/*
 * Walks game top-ups through three screens under Robolectric against StubState. GamesCategory's
 * cards start other activities; GamesEnquiry loads a package list and, on show_res, starts
 * GamesPayment, whose pay_online charges the agent. Tests read each started intent and follow it
 * with BillScreens.follow or TestSupport.next instead of relying on real navigation. openEnquiry
 * is the shared entry point: it launches GamesEnquiry with the same serviceID and serviceName
 * extras the cards send, and blocks until the three-package list has loaded. Privileges set by a
 * test are cleared in tearDown.
 */
package com.drarevel.edfa3lywallet.Activities.PaymentServices.Games;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Spinner;

import com.drarevel.edfa3lywallet.Activities.Authorization.Login;
import com.drarevel.edfa3lywallet.Activities.MainHome;
import com.drarevel.edfa3lywallet.Activities.PaymentServices.Channels.BeinSportInquiry;
import com.drarevel.edfa3lywallet.Activities.PaymentServices.Channels.RenewART;
import com.drarevel.edfa3lywallet.R;
import com.drarevel.edfa3lywallet.SignedInAgent;
import com.drarevel.edfa3lywallet.TestSupport;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.util.List;

import stub.server.FavoriteEndpoints;
import stub.server.StubState;

import static com.drarevel.edfa3lywallet.Activities.PaymentServices.BillScreens.click;
import static com.drarevel.edfa3lywallet.Activities.PaymentServices.BillScreens.follow;
import static com.drarevel.edfa3lywallet.Activities.PaymentServices.BillScreens.launch;
import static com.drarevel.edfa3lywallet.Activities.PaymentServices.BillScreens.shareReceipt;
import static com.drarevel.edfa3lywallet.TestSupport.next;
import static com.drarevel.edfa3lywallet.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Area L, game top-ups (L1): GamesCategory's cards, GamesEnquiry's package list and inquiry,
 * GamesPayment's payment on the stand-in server and the receipt card shared as an image.
 */
@RunWith(RobolectricTestRunner.class)
public class GamesTest {

    /**
     * The fields below copy values from this rule during construction, so it has to be declared
     * before them.
     */
    @Rule
    public final SignedInAgent signedIn = new SignedInAgent();

    private final Context context = RuntimeEnvironment.getApplication();
    private final StubState state = signedIn.state;
    private final StubState.Agent agent = signedIn.agent;
    private final BigDecimal balance = signedIn.balance;

    @After
    public void tearDown() {
        // Privileges set through TestSupport.privileges are removed after every test so that a
        // hidden card cannot affect later tests.
        TestSupport.clearPrivileges(context);
    }

    /** L1: each card opens its service (a game with its id and name); a "false" privilege hides its card. */
    @Test
    public void categoryCardsOpenTheirServices() {
        // The privilege string false355 must hide the silkRoad card while pubg stays visible.
        TestSupport.privileges(context, "false355");
        GamesCategory category = launch(GamesCategory.class, new Intent(context, GamesCategory.class));
        assertEquals(View.GONE, category.findViewById(R.id.silkRoad).getVisibility());
        assertEquals(View.VISIBLE, category.findViewById(R.id.pubg).getVisibility());

        click(category, R.id.pubg);
        // pubg starts GamesEnquiry with serviceID 354 and its display name; freeFire sends 359,
        // while beinSport and art open channel screens instead.
        Intent game = shadowOf(category).getNextStartedActivity();
        assertEquals(GamesEnquiry.class.getName(), game.getComponent().getClassName());
        assertEquals("354", game.getStringExtra("serviceID"));
        assertEquals(context.getString(R.string.pubg), game.getStringExtra("serviceName"));
        click(category, R.id.freeFire);
        assertEquals("359", shadowOf(category).getNextStartedActivity().getStringExtra("serviceID"));
        click(category, R.id.beinSport);
        assertEquals(BeinSportInquiry.class.getName(), shadowOf(category).getNextStartedActivity().getComponent().getClassName());
        click(category, R.id.art);
        assertEquals(RenewART.class.getName(), shadowOf(category).getNextStartedActivity().getComponent().getClassName());
        click(category, R.id.back);
        assertEquals(MainHome.class.getName(), shadowOf(category).getNextStartedActivity().getComponent().getClassName());
    }

    /** L1: a package is chosen, inquired, paid (balance charged, transaction kept) and its card shared. */
    @Test
    public void gameCardIsBoughtAndShared() throws Exception {
        // The count is taken first so the new transaction's index is known: it lands at position
        // before.
        int before = state.transactions(agent.id).size();
        GamesEnquiry enquiry = openEnquiry("354");
        ((Spinner) enquiry.findViewById(R.id.spinnerTypes)).setSelection(1);
        click(enquiry, R.id.show_res);

        Intent toPay = next(enquiry);
        assertEquals("100", toPay.getStringExtra("serviceValue"));
        assertEquals("Package 100", toPay.getStringExtra("CardName"));
        GamesPayment payment = follow(GamesPayment.class, toPay);
        assertEquals("Package 100", text(payment, R.id.type));
        // The 100 package totals 103.00 on the payment screen, and exactly that total is taken
        // from the balance.
        BigDecimal total = new BigDecimal(text(payment, R.id.total));
        assertEquals(new BigDecimal("103.00"), total);
        click(payment, R.id.pay_online);

        TestSupport.waitUntil(() -> context.getString(R.string.paiddone).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(balance.subtract(total), state.balance(agent.id));
        List<StubState.Transaction> transactions = state.transactions(agent.id);
        assertEquals(before + 1, transactions.size());
        assertEquals("354", transactions.get(before).serviceId);
        // chargeCode on GamesPayment holds the code returned for the bought card and must not be
        // empty.
        assertTrue(payment.chargeCode.length() > 0);

        Intent chooser = shareReceipt(payment, "");
        // Returning from the share chooser with code 0 ends on MainHome.
        shadowOf(payment).receiveResult(chooser, 0, null);
        assertEquals(MainHome.class.getName(), shadowOf(payment).getNextStartedActivity().getComponent().getClassName());
    }

    /** L1: the add-to-favourites button saves the game on the server. */
    @Test
    public void gameIsAddedToFavorites() throws Exception {
        GamesEnquiry enquiry = openEnquiry("249");
        click(enquiry, R.id.addFav);
        TestSupport.waitUntil(() -> context.getString(R.string.addFav).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(FavoriteEndpoints.favorites(state, agent.id).containsKey("249"));
        assertTrue(enquiry.findViewById(R.id.addFav).isClickable());
    }

    /**
     * A quote over the balance offers no payment; a payment the balance no longer covers shows the
     * server's message, charges nothing and may be sent again.
     */
    @Test
    public void paymentOverBalanceIsRefused() throws Exception {
        // At 60.00 the package at position 2 costs more than the balance, so GamesPayment hides
        // pay_online.
        state.setBalance(agent.id, new BigDecimal("60.00"));
        GamesEnquiry enquiry = openEnquiry("358");
        ((Spinner) enquiry.findViewById(R.id.spinnerTypes)).setSelection(2);
        click(enquiry, R.id.show_res);
        GamesPayment payment = follow(GamesPayment.class, next(enquiry));
        assertEquals(View.GONE, payment.findViewById(R.id.pay_online).getVisibility());

        // Restoring the balance and choosing position 0 brings the button back; the balance then
        // drops to 10.00 after the screen is open, so only the server can refuse.
        state.setBalance(agent.id, balance);
        ((Spinner) enquiry.findViewById(R.id.spinnerTypes)).setSelection(0);
        click(enquiry, R.id.show_res);
        payment = follow(GamesPayment.class, next(enquiry));
        assertEquals(View.VISIBLE, payment.findViewById(R.id.pay_online).getVisibility());
        state.setBalance(agent.id, new BigDecimal("10.00"));
        int before = state.transactions(agent.id).size();
        click(payment, R.id.pay_online);

        // NotEnoughtCreditMsg is the server's message text exactly as returned, spelling included;
        // the balance and the transaction count stay as they were.
        TestSupport.waitUntil(() -> "NotEnoughtCreditMsg".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(new BigDecimal("10.00"), state.balance(agent.id));
        assertEquals(before, state.transactions(agent.id).size());
        assertTrue(payment.findViewById(R.id.pay_online).isClickable());
    }

    /** A session the server no longer knows at inquiry time ends in Login, signed out. */
    @Test
    public void inquiryWithStaleSessionSignsOut() throws Exception {
        GamesEnquiry enquiry = openEnquiry("250");
        // Changing the agent's secret key in StubState makes the session the app holds unknown to
        // the server.
        agent.secretKey = "sk-other-device";
        click(enquiry, R.id.show_res);

        Intent login = next(enquiry);
        assertEquals(Login.class.getName(), login.getComponent().getClassName());
        assertTrue(enquiry.findViewById(R.id.show_res).isClickable());
        // The sign-out leaves show_res clickable and charges nothing.
        assertEquals(balance, state.balance(agent.id));
    }

    /** Opens GamesEnquiry as the game cards do and waits for its package list. */
    private GamesEnquiry openEnquiry(String serviceId) throws InterruptedException {
        // These are the same extras the category cards send; the name is built from the id so the
        // toolbar title can be checked.
        GamesEnquiry enquiry = launch(GamesEnquiry.class, new Intent(context, GamesEnquiry.class)
                .putExtra("serviceID", serviceId).putExtra("serviceName", "Game " + serviceId));
        assertEquals("Game " + serviceId, text(enquiry, R.id.titleToolbar));
        // The package list arrives asynchronously: once it has loaded, layoutView is visible and
        // layoutProgress is gone, and every game used here offers three packages.
        TestSupport.waitUntil(() -> enquiry.findViewById(R.id.layoutView).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, enquiry.findViewById(R.id.layoutProgress).getVisibility());
        assertEquals(3, ((Spinner) enquiry.findViewById(R.id.spinnerTypes)).getAdapter().getCount());
        return enquiry;
    }
}
