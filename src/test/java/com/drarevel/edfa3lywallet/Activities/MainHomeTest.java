/*
 * Covers MainHome, the live home screen, and AboutUs against the stub server, with a signed-in
 * agent supplied by the SignedInAgent rule. Each test builds MainHome through launch, which waits
 * for the first server reply or for a redirect to Login. Tests then read the loaded balance,
 * company data and privileges, refresh, and follow carousel cards and drawer entries. Others show
 * golden points, open support links, log out and answer the exit prompt. Drawer clicks go through
 * clickGroup and clickChild, which turn group and child indexes into flat list positions of the
 * expandable list.
 */
package com.drarevel.edfa3lywallet.Activities;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.Gravity;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.drarevel.edfa3lywallet.Activities.Authorization.Login;
import com.drarevel.edfa3lywallet.Activities.PaymentServices.ChargeCards.ChargeCards;
import com.drarevel.edfa3lywallet.Activities.PaymentServices.Insurances.CategoryInsurances;
import com.drarevel.edfa3lywallet.Activities.PaymentServices.MobileBills.MobileBills;
import com.drarevel.edfa3lywallet.Activities.PaymentServices.MobileBills.MobileBillsCategory;
import com.drarevel.edfa3lywallet.Activities.SystemServices.OtherServices.LocationNearest;
import com.drarevel.edfa3lywallet.Activities.SystemServices.Setting.ChangeLanguage;
import com.drarevel.edfa3lywallet.R;
import com.drarevel.edfa3lywallet.SignedInAgent;
import com.drarevel.edfa3lywallet.TestSupport;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.time.Duration;
import java.util.Set;

import app.wallet.core.utils.SessionManager;
import stub.server.HomeEndpoints;
import stub.server.StubState;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** MainHome, the live home screen (jobs B1-B8), and AboutUs. */
@RunWith(RobolectricTestRunner.class)
public class MainHomeTest {

    @Rule
    public final SignedInAgent signedIn = new SignedInAgent();

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * These initializers run when the test instance is built, before the rule is applied, so they
     * copy what signedIn holds at construction.
     */
    private final StubState state = signedIn.state;
    private final StubState.Agent agent = signedIn.agent;
    private final BigDecimal balance = signedIn.balance;

    /** B1: the balance, company data and privileges load on start; the refresh icon reloads the balance. */
    @Test
    public void loadsBalanceCompanyDataAndPrivilegesAndRefreshes() throws Exception {
        // Refused before launch, so the stored privilege set must come to hold "37false".
        HomeEndpoints.setPrivilege(state, agent.id, "37", false);
        MainHome home = launch();
        // Waits until the balance is shown, the privilege is stored and the company phone is
        // saved; checking any one alone could pass too early.
        TestSupport.waitUntil(() -> home.creditText.getText().toString().equals(balance.toPlainString())
                && privileges().contains("37false")
                && context.getSharedPreferences("companyData", Context.MODE_PRIVATE).contains("Phone"));
        // Allowed again on the server straight away so other tests see the default.
        HomeEndpoints.setPrivilege(state, agent.id, "37", true);
        assertEquals(agent.id, home.centerNumberText.getText().toString());
        // The session stores the same plain string the screen shows.
        assertEquals(balance.toPlainString(), new SessionManager(context).getCreditBalance());
        assertFalse(home.timeText.getText().toString().isEmpty());
        assertEquals("01000000000", context.getSharedPreferences("companyData", Context.MODE_PRIVATE).getString("Phone", null));

        // Raising the server balance by 25 (for example 50.00 to 75.00) lets the refreshed value
        // be told apart from the first load.
        state.setBalance(agent.id, balance.add(new BigDecimal("25")));
        home.refreshIcon.performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Kept so the wait watches this particular dialog.
        Dialog loading = ShadowDialog.getLatestDialog();
        TestSupport.waitUntil(() -> !loading.isShowing());
        assertEquals(balance.add(new BigDecimal("25")).toPlainString(), home.creditText.getText().toString());
    }

    /** B1 error paths: a stale session is logged out to Login; offline, nothing is asked of the server. */
    @Test
    public void staleSessionGoesToLoginAndOfflineOnlyWarns() throws Exception {
        new SessionManager(context).saveToken("stale");
        // launch's wait also ends on a pending activity start, which here is the move to Login.
        MainHome home = launch();
        TestSupport.waitUntil(() -> shadowOf(home).peekNextStartedActivity() != null);
        assertEquals(Login.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // The cleared session reports "x" as the agent id, and the credit text stays "0".
        assertEquals("x", new SessionManager(context).getAgentId());
        assertEquals("0", home.creditText.getText().toString());

        // Signs in again for the offline half, since the stale run cleared the session.
        TestSupport.signIn(context);
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        // With no network, serviceApi stays null, so launch returns without waiting.
        MainHome offline = launch();
        assertEquals(context.getString(R.string.notConnect_internet), ShadowToast.getTextOfLatestToast());
        assertNull(offline.serviceApi);
        // Counted before the click so the test can check for exactly one new toast and no loading
        // dialog.
        int toasts = ShadowToast.shownToastCount();
        offline.refreshIcon.performClick();
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        assertNull(offline.loadingDialogHolder);
    }

    /** B2: a carousel card opens its service with its id; a section arrow opens the section. */
    @Test
    public void carouselCardAndSectionArrowOpenTheirScreens() throws Exception {
        MainHome home = launch();
        // Position 0 is read straight from the carousel, with no scrolling, and must be the
        // mobile-bill card named in resources.
        RecyclerView.ViewHolder card = home.mobileRecycler.findViewHolderForAdapterPosition(0);
        assertEquals(context.getString(R.string.Vodafone_mobile_bill),
                ((TextView) card.itemView.findViewById(R.id.serviceName)).getText().toString());
        card.itemView.performClick();
        Intent bill = shadowOf(home).getNextStartedActivity();
        assertEquals(MobileBills.class.getName(), bill.getComponent().getClassName());
        // The card passes its service id as the string extra "4".
        assertEquals("4", bill.getStringExtra("ServiceID"));

        home.nextMobileIcon.performClick();
        assertEquals(MobileBillsCategory.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    /** B3: the menu icon opens the drawer; its entries open their screens (settings, a payment screen, nearest points). */
    @Test
    public void drawerEntriesOpenTheirScreens() throws Exception {
        MainHome home = launch();
        home.menuIcon.performClick();
        // Runs the drawer's slide-in frame by frame (nothing draws the window here).
        for (int frame = 0; frame < 60; frame++) {
            // Each of the 60 steps moves the clock 16 ms, about 960 ms in all, and computeScroll
            // then advances the drawer's settle animation one step.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            home.drawerLayout.computeScroll();
        }
        assertTrue(home.drawerLayout.isDrawerOpen(Gravity.START));

        // Each call takes a group and a child index; clickChild expands the group first.
        clickChild(home, 2, 1);
        assertEquals(ChangeLanguage.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        clickChild(home, 1, 9);
        assertEquals(CategoryInsurances.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        clickChild(home, 3, 1);
        assertEquals(LocationNearest.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        clickChild(home, 1, 23);
        Intent weCards = shadowOf(home).getNextStartedActivity();
        assertEquals(ChargeCards.class.getName(), weCards.getComponent().getClassName());
        // The default of 0 makes a missing extra fail the comparison.
        assertEquals(4, weCards.getIntExtra("key_card", 0));
    }

    /** B4: "my points" shows the agent's golden points (one per payment) in a dialog; a refused session shows the server's message. */
    @Test
    public void myPointsShowsGoldenPoints() throws Exception {
        // The expected count is the agent's transactions with a positive amount; for example,
        // three payments and one refund give 3.
        int payments = (int) state.transactions(agent.id).stream().filter(t -> t.amount.signum() > 0).count();
        MainHome home = launch();
        clickChild(home, 1, 3);
        // The loading dialog is taken from the holder before waiting, so the wait follows this
        // request.
        Dialog loading = home.loadingDialogHolder.dialog;
        TestSupport.waitUntil(() -> !loading.isShowing());
        Dialog points = ShadowDialog.getLatestDialog();
        assertTrue(points.isShowing());
        assertEquals(String.valueOf(payments), ((TextView) points.findViewById(R.id.points)).getText().toString());

        // Overwrites the token held by the screen itself, so the next points request is refused by
        // the server.
        home.token = "stale";
        clickChild(home, 1, 3);
        Dialog again = home.loadingDialogHolder.dialog;
        TestSupport.waitUntil(() -> !again.isShowing());
        assertEquals("Invalied SecretKey", ShadowToast.getTextOfLatestToast());
    }

    /** B5: technical support opens the Telegram channel and the dialer. */
    @Test
    public void technicalSupportOpensTelegramAndDialer() throws Exception {
        MainHome home = launch();
        // Group 4's child 0 must start a view Intent for the channel link, and child 1 a dial
        // Intent for the same phone stored in company data.
        clickChild(home, 4, 0);
        Intent telegram = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, telegram.getAction());
        assertEquals("https://t.me/example_channel", telegram.getDataString());
        clickChild(home, 4, 1);
        Intent dial = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:01000000000", dial.getDataString());
    }

    /** B6: "about us" opens AboutUs, whose back returns to MainHome. */
    @Test
    public void aboutUsOpensAndGoesBack() throws Exception {
        MainHome home = launch();
        // Group 5 is clicked as a group, with nothing expanded, and opens AboutUs.
        clickGroup(home, 5);
        Intent about = shadowOf(home).getNextStartedActivity();
        assertEquals(AboutUs.class.getName(), about.getComponent().getClassName());

        AboutUs aboutUs = Robolectric.buildActivity(AboutUs.class, about).setup().get();
        assertEquals(context.getString(R.string.aboutUs), aboutUs.title_toolbar.getText().toString());
        aboutUs.back_layout.performClick();
        assertEquals(MainHome.class.getName(), shadowOf(aboutUs).getNextStartedActivity().getComponent().getClassName());
    }

    /** B7: "log out" clears the session and opens Login. */
    @Test
    public void logoutClearsSessionAndOpensLogin() throws Exception {
        MainHome home = launch();
        // Group 7 is the log-out entry, clicked as a group.
        clickGroup(home, 7);
        assertEquals(Login.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertEquals("x", new SessionManager(context).getAgentId());
        // After logout, the secret key reads as empty and the agent id as "x".
        assertEquals("", new SessionManager(context).getSecretKey());
    }

    /** B8: back asks first; "no" stays, "yes" closes the app. */
    @Test
    public void backAsksBeforeExit() throws Exception {
        MainHome home = launch();
        home.onBackPressed();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        // "No" dismisses the prompt and leaves the screen running.
        ask.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        assertFalse(home.isFinishing());

        home.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling runs the work queued by "yes" before finishing is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(home.isFinishing());
    }

    /** MainHome as Login leaves it, once its first replies (balance) have come back. */
    private MainHome launch() throws Exception {
        MainHome home = Robolectric.buildActivity(MainHome.class).setup().get();
        // Waits only when the screen has a service client; offline, there is no reply to wait for.
        if (home.serviceApi != null) {
            TestSupport.waitUntil(() -> !home.timeText.getText().toString().isEmpty()
                    || shadowOf(home).peekNextStartedActivity() != null);
        }
        return home;
    }

    private Set<String> privileges() {
        Set<String> set = context.getSharedPreferences("pref_privilage", Context.MODE_PRIVATE).getStringSet("arr_priviliage", null);
        // A missing set reads as empty, so contains() can be polled before MainHome stores
        // anything.
        return set == null ? Set.of() : set;
    }

    private static void clickGroup(MainHome home, int group) {
        ExpandableListView list = home.expandableList;
        // performItemClick needs the flat list position; the group index is passed as the id.
        int flat = list.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(group));
        list.performItemClick(null, flat, group);
    }

    private static void clickChild(MainHome home, int group, int child) {
        ExpandableListView list = home.expandableList;
        // Expanding first gives the child a flat position; the child index is passed as the id.
        list.expandGroup(group);
        int flat = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, child));
        list.performItemClick(null, flat, child);
    }
}
