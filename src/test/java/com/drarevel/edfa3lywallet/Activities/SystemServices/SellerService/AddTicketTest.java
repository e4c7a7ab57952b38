/*
 * Drives the support-ticket screen against the stub server and reads back the tickets the server
 * stored. Each test signs the seeded agent in, resets the server, then opens the screen and waits
 * for its departments to load. The ticket count is taken before each send. The new ticket can then
 * be found by that index, and a refused send can be shown to have stored nothing.
 */
package com.drarevel.edfa3lywallet.Activities.SystemServices.SellerService;

import android.view.View;
import android.widget.EditText;

import com.drarevel.edfa3lywallet.Activities.Authorization.Login;
import com.drarevel.edfa3lywallet.Activities.MainHome;
import com.drarevel.edfa3lywallet.R;
import com.drarevel.edfa3lywallet.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.wallet.core.utils.SessionManager;
import stub.server.SellerEndpoints;
import stub.server.StubState;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** R2: open a support ticket (department, type, bill number, message). */
@RunWith(RobolectricTestRunner.class)
public class AddTicketTest {

    private StubState state;

    @Before
    public void setUp() throws Exception {
        // The signed-in agent's id, 1001, is the id the stored ticket must carry.
        TestSupport.signIn(RuntimeEnvironment.getApplication());
        state = TestSupport.server();
    }

    @Test
    public void opensTicketAndReturnsHome() throws Exception {
        AddTicket screen = open();
        // The count taken before the send is the index the new ticket takes in the list.
        int before = SellerEndpoints.tickets(state).size();
        // Position 1 in both spinners is the selection that yields category key 2 and a
        // non-complaint ticket in the asserts below.
        screen.departmentSpinner.setSelection(1);
        screen.typeSpinner.setSelection(1);
        fill(screen, "INV-500", "The bill was paid twice");
        screen.postTicket.performClick();
        // The send is asynchronous; the next started activity marks its end.
        TestSupport.waitUntil(() -> shadowOf(screen).peekNextStartedActivity() != null);

        assertEquals(MainHome.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertEquals(screen.getString(R.string.addTicket), ShadowToast.getTextOfLatestToast());
        SellerEndpoints.Ticket ticket = SellerEndpoints.tickets(state).get(before);
        assertEquals("1001", ticket.agentId);
        assertEquals("INV-500", ticket.title);
        assertEquals("The bill was paid twice", ticket.description);
        assertEquals("2", ticket.categoryKey);
        assertFalse(ticket.complaint);
    }

    @Test
    public void emptyMessageIsRefusedAndBadSessionSignsOut() throws Exception {
        // A secret key the server no longer knows.
        new SessionManager(RuntimeEnvironment.getApplication()).saveToken("expired");
        AddTicket screen = open();
        int before = SellerEndpoints.tickets(state).size();
        // An empty message is refused on the device: the toast is fill_all_f and no activity
        // starts, so the expired key is never sent.
        fill(screen, "INV-501", "");
        screen.postTicket.performClick();
        assertEquals(screen.getString(R.string.fill_all_f), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).peekNextStartedActivity());

        fill(screen, "INV-501", "Where is my refund?");
        screen.postTicket.performClick();
        // With a message the request goes out, the server rejects the expired key, and the screen
        // signs out to Login.
        TestSupport.waitUntil(() -> shadowOf(screen).peekNextStartedActivity() != null);
        assertEquals(Login.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // After the sign-out the stored agent id reads x.
        assertEquals("x", new SessionManager(screen).getAgentId());
        // The rejected request added no ticket.
        assertEquals(before, SellerEndpoints.tickets(state).size());
    }

    /** The screen once its departments have come. */
    private static AddTicket open() throws Exception {
        AddTicket screen = Robolectric.buildActivity(AddTicket.class).setup().get();
        // The content layout turns visible once the departments have arrived; the spinners have
        // nothing to select before then.
        TestSupport.waitUntil(() -> screen.contentLayout.getVisibility() == View.VISIBLE);
        return screen;
    }

    private static void fill(AddTicket screen, String billNumber, String message) {
        ((EditText) screen.findViewById(R.id.billNumber)).setText(billNumber);
        ((EditText) screen.findViewById(R.id.message)).setText(message);
    }
}
