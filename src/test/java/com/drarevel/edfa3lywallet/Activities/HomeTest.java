/*
 * Exercises Home, the older dashboard, and Result with Robolectric and the stub server. Most tests
 * sign in, build Home, wait for its credit to arrive, and then read the tile grid. They read it
 * through helpers that scroll each position into view and bind it. Tile visibility follows the
 * privilege set stored in shared preferences, written either by a real MainHome start or directly
 * by TestSupport.privileges. Other tests follow the drawer, notification and refresh controls, a
 * stale token that leads to Login, and the exit prompt on back.
 */
package com.drarevel.edfa3lywallet.Activities;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.drarevel.edfa3lywallet.Activities.Authorization.Login;
import com.drarevel.edfa3lywallet.Activities.PaymentServices.EvriZa.EvriZaCategory;
import com.drarevel.edfa3lywallet.Activities.SystemServices.SellerService.CreateNewCenter;
import com.drarevel.edfa3lywallet.Activities.SystemServices.Notification.NotificationList;
import com.drarevel.edfa3lywallet.R;
import com.drarevel.edfa3lywallet.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import app.wallet.core.utils.SessionManager;
import stub.server.HomeEndpoints;
import stub.server.StubState;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Home, the legacy dashboard (job C1), and Result, the end of printed transactions (job C2). */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /** C1: credit, tiles, a tile, a drawer entry, the header and the credit refresh. */
    @Test
    public void dashboardLoadsCreditAndOpensItsScreens() throws Exception {
        StubState.Agent agent = TestSupport.signIn(context);
        // Read from the server before Home starts, as the plain decimal string the points view
        // must show.
        String balance = TestSupport.server().balance(agent.id).toPlainString();
        Home home = launch();
        assertEquals(balance, home.pointsView.getText().toString());
        assertEquals(agent.id, home.centerNumView.getText().toString());
        // With no services forbidden, the grid holds eight tiles.
        assertEquals(8, tiles(home).size());

        tile(home, context.getString(R.string.Air_charging)).itemView.performClick();
        assertEquals(EvriZaCategory.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        home.menuList.expandGroup(1);
        // Group 1 is expanded first so child 2 has a flat position; that entry must pass the extra
        // "inSystem" to CreateNewCenter.
        home.menuList.performItemClick(null, home.menuList.getFlatListPosition(ExpandableListView.getPackedPositionForChild(1, 2)), 2);
        Intent center = shadowOf(home).getNextStartedActivity();
        assertEquals(CreateNewCenter.class.getName(), center.getComponent().getClassName());
        assertEquals("inSystem", center.getStringExtra("typeOp"));

        home.notifyButton.performClick();
        assertEquals(NotificationList.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        home.refreshButton.performClick();
        // Kept in a local so the wait below watches this very dialog.
        Dialog loading = home.loadingDialog.dialog;
        assertTrue(loading.isShowing());
        TestSupport.waitUntil(() -> !loading.isShowing());
    }

    /** C1: a tile is hidden when all its services are forbidden, as MainHome stored the privileges. */
    @Test
    public void forbiddenServicesHideTheirTile() throws Exception {
        StubState.Agent agent = TestSupport.signIn(context);
        StubState state = TestSupport.server();
        String[] airCharge = {"7", "37", "38", "39"};
        // These four ids are refused on the server before MainHome starts, so that it stores them
        // as forbidden.
        for (String id : airCharge) {
            HomeEndpoints.setPrivilege(state, agent.id, id, false);
        }
        try {
            Robolectric.buildActivity(MainHome.class).setup().get();
            // Waits until "7false" is in the stored privilege set, that is, until MainHome has
            // saved what the server returned.
            TestSupport.waitUntil(() -> context.getSharedPreferences("pref_privilage", Context.MODE_PRIVATE)
                    .getStringSet("arr_priviliage", new java.util.HashSet<>()).contains("7false"));
        } finally {
            // Restored in finally so the shared stub state does not carry the refusals into other
            // tests, even if the wait fails.
            for (String id : airCharge) {
                HomeEndpoints.setPrivilege(state, agent.id, id, true);
            }
        }
        Home home = launch();
        List<String> tiles = tiles(home);
        // One tile fewer than the eight in the dashboard test.
        assertEquals(7, tiles.size());
        assertFalse(tiles.contains(context.getString(R.string.Air_charging)));
    }

    /** C1: the games tile goes only when all nine games are forbidden. */
    @Test
    public void gamesTileGoesOnlyWhenEveryGameIsForbidden() throws Exception {
        TestSupport.signIn(context);
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        String games = context.getString(R.string.games);
        // Five of the nine games forbidden still leaves the games tile shown.
        TestSupport.privileges(context, "249false", "250false", "251false", "354false", "127false");
        assertTrue(tiles(Robolectric.buildActivity(Home.class).setup().get()).contains(games));
        // All nine forbidden (the five above plus 355, 358, 359 and 349) removes it.
        TestSupport.privileges(context, "249false", "250false", "251false", "354false", "127false",
                "355false", "358false", "359false", "349false");
        assertFalse(tiles(Robolectric.buildActivity(Home.class).setup().get()).contains(games));
    }

    /** C1: a session the server no longer knows ends at Login with the session cleared. */
    @Test
    public void staleSessionGoesToLogin() throws Exception {
        TestSupport.signIn(context);
        // Replaces the stored token with one the server does not know.
        new SessionManager(context).saveToken("stale");
        Home home = Robolectric.buildActivity(Home.class).setup().get();
        // peek leaves the Intent in place so the next line can take it and check it.
        TestSupport.waitUntil(() -> shadowOf(home).peekNextStartedActivity() != null);
        assertEquals(Login.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // Once the session is cleared, it reports "x" as the agent id.
        assertEquals("x", new SessionManager(context).getAgentId());
        TestSupport.waitUntil(() -> "Invalied SecretKey".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** C1: back asks first and "yes" closes the app. */
    @Test
    public void backAsksBeforeExit() throws Exception {
        TestSupport.signIn(context);
        Home home = launch();
        home.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs the work queued by the click so that isFinishing reflects it.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(home.isFinishing());
    }

    /** C2: Result's exit returns to Home. */
    @Test
    public void resultExitReturnsHome() {
        // Result needs no sign-in for its exit button.
        Result result = Robolectric.buildActivity(Result.class).setup().get();
        result.exit.performClick();
        assertEquals(Home.class.getName(), shadowOf(result).getNextStartedActivity().getComponent().getClassName());
    }

    /** Home once its credit has come back. */
    private Home launch() throws Exception {
        Home home = Robolectric.buildActivity(Home.class).setup().get();
        // The credit view fills only after the server's reply, so each test starts from a loaded
        // dashboard.
        TestSupport.waitUntil(() -> home.creditView.getText().length() > 0);
        return home;
    }

    /**
     * Collects every tile's name in adapter order, binding each one through tileAt.
     */
    private static List<String> tiles(Home home) {
        List<String> names = new ArrayList<>();
        RecyclerView grid = home.recycleHome;
        for (int i = 0; i < grid.getAdapter().getItemCount(); i++) {
            names.add(((TextView) tileAt(grid, i).itemView.findViewById(R.id.categoryName)).getText().toString());
        }
        return names;
    }

    /**
     * Returns the first tile whose name matches; an unknown name fails the test with an
     * AssertionError.
     */
    private static RecyclerView.ViewHolder tile(Home home, String name) {
        RecyclerView grid = home.recycleHome;
        for (int i = 0; i < grid.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder holder = tileAt(grid, i);
            if (name.equals(((TextView) holder.itemView.findViewById(R.id.categoryName)).getText().toString())) {
                return holder;
            }
        }
        throw new AssertionError("no tile " + name);
    }

    private static RecyclerView.ViewHolder tileAt(RecyclerView grid, int position) {
        // Scrolling and idling the main looper lays out and binds the holder. Without this, a tile
        // outside the visible grid has no holder, and findViewHolderForAdapterPosition returns
        // null.
        grid.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return grid.findViewHolderForAdapterPosition(position);
    }
}
