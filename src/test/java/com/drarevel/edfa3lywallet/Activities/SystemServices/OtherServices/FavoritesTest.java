/*
 * Robolectric tests of the favourites screen against StubState. setUp signs in, takes the agent's
 * favourites map from FavoriteEndpoints and clears it, so each test starts from no favourites.
 * Tests put entries into that map before the screen is built and read it after a remove.
 * waitForRows polls until the list shows the wanted number of rows; both the first load and the
 * reload after a remove rely on it.
 */
package com.drarevel.edfa3lywallet.Activities.SystemServices.OtherServices;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.drarevel.edfa3lywallet.Activities.Authorization.Login;
import com.drarevel.edfa3lywallet.Activities.MainHome;
import com.drarevel.edfa3lywallet.Activities.PaymentServices.MobileBills.MobileBills;
import com.drarevel.edfa3lywallet.R;
import com.drarevel.edfa3lywallet.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import app.wallet.core.utils.SessionManager;
import stub.server.FavoriteEndpoints;
import stub.server.StubState;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** Job T1: open a saved favourite service, or remove it. */
@RunWith(RobolectricTestRunner.class)
public class FavoritesTest {

    private StubState state;
    private Context context;
    private Map<String, String> favorites;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        StubState.Agent agent = TestSupport.signIn(context);
        state = TestSupport.server();
        favorites = FavoriteEndpoints.favorites(state, agent.id);
        favorites.clear();
    }

    @Test
    public void opensAFavouriteAndRemovesOne() throws Exception {
        // Keyed by service id, as the ServiceID extra below shows.
        favorites.put("5", "Orange bills");
        favorites.put("291", "Vodafone card");
        Favorites screen = Robolectric.buildActivity(Favorites.class).setup().get();
        RecyclerView list = waitForRows(screen, 2);
        assertEquals(View.GONE, screen.progressLayout.getVisibility());

        // Tapping row 0 opens the bill screen for service 5.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent bills = shadowOf(screen).getNextStartedActivity();
        assertEquals(MobileBills.class.getName(), bills.getComponent().getClassName());
        assertEquals("5", bills.getStringExtra("ServiceID"));

        // The remove button is inside the row; its toast marks the end of the call, and the entry
        // is then gone from the map.
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.favoriteRemove).performClick();
        TestSupport.waitUntil(() -> context.getString(R.string.removeFav).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(favorites.containsKey("291"));
        // The list is asked for again and shows what is left.
        waitForRows(screen, 1);

        screen.backButton.performClick();
        assertEquals(MainHome.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void showsNoFavouritesAndEndsABadSession() throws Exception {
        // With the map cleared the screen shows its empty view.
        Favorites empty = Robolectric.buildActivity(Favorites.class).setup().get();
        TestSupport.waitUntil(() -> empty.emptyLayout.getVisibility() == View.VISIBLE);

        // A stale token makes the screen go to Login, and the session's agent id is then "x".
        new SessionManager(context).saveToken("sk-stale");
        Favorites stale = Robolectric.buildActivity(Favorites.class).setup().get();
        Intent next = TestSupport.next(stale);
        assertEquals(Login.class.getName(), next.getComponent().getClassName());
        assertEquals("x", new SessionManager(context).getAgentId());
    }

    /**
     * Waits until the adapter has the given count, then lays the list out at 480 by 800 so rows
     * are made, and succeeds only when that many child views exist.
     */
    private static RecyclerView waitForRows(Favorites screen, int rows) throws InterruptedException {
        RecyclerView list = screen.recyclerView;
        TestSupport.waitUntil(() -> {
            if (list.getAdapter() == null || list.getAdapter().getItemCount() != rows) {
                return false;
            }
            list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 480, 800);
            return list.getChildCount() == rows;
        });
        return list;
    }
}
