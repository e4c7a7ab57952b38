/*
 * Tests the support-ticket flow of Tickets and TicketsResults for a new signed-in centre, whose
 * one ticket setUp opens by posting the add-ticket form straight to the server. TicketsResults
 * loads the departments first and only then shows its layout, which open waits for. A search needs
 * both dates, chosen through pickDates, and replaces the search card with the list. Each ticket
 * row opens comment dialogs that talk to the server asynchronously, so every step polls for its
 * toast or dialog before asserting.
 */
package com.drarevel.edfa3lywallet.Activities.SystemServices.Reports;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.drarevel.edfa3lywallet.Activities.Authorization.Login;
import com.drarevel.edfa3lywallet.R;
import com.drarevel.edfa3lywallet.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.wallet.core.utils.SessionManager;
import stub.server.StubState;

import static com.drarevel.edfa3lywallet.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Q4, the centre's support tickets: the period on Tickets, the search on TicketsResults (department,
 * status, bill number, dates) among the tickets AddTicket opened on the stand-in server, and a
 * ticket's comments read and added.
 */
@RunWith(RobolectricTestRunner.class)
public class TicketsTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private StubState.Agent agent;
    private TicketsResults results;

    @Before
    public void setUp() throws Exception {
        TestSupport.server();
        agent = ReportsTestSupport.newAgent(context);
        // Asserting the saved reply stops the tests from going on when the ticket was never
        // stored.
        assertEquals("{\"status\":\"saved\"}", ReportsTestSupport.post("api/servicesapi/addTicket",
                "usid", agent.id, "tooken", agent.secretKey, "Title", "99887766", "Des", "Bill not paid",
                "CategoryName", "1", "typeaval", "true"));
    }

    /** Q4: the ticket is found by its bill number, a comment is added and then read. */
    @Test
    public void ticketIsFoundAndCommented() throws Exception {
        Tickets tickets = Robolectric.buildActivity(Tickets.class).setup().get();
        // The button passes the period on to TicketsResults by intent; Robolectric only records
        // that intent, so the test launches the screen itself.
        tickets.findViewById(R.id.Show_det).performClick();
        Intent next = shadowOf(tickets).getNextStartedActivity();
        assertEquals(TicketsResults.class.getName(), next.getComponent().getClassName());
        open(next);
        // Three entries in the department spinner show that the server's departments have been
        // loaded.
        assertEquals(3, results.categorySpinner.getAdapter().getCount());
        pickDates();
        ((EditText) results.findViewById(R.id.billNumber)).setText("9988");
        results.findViewById(R.id.search).performClick();
        TestSupport.waitUntil(() -> results.listContainer.getVisibility() == View.VISIBLE);

        assertEquals(View.GONE, results.searchCard.getVisibility());
        View row = ReportsTestSupport.row(results.ticketsList, 0);
        assertEquals("99887766", text(row, R.id.ticketTitle));
        assertEquals("Pending", text(row, R.id.ticketStatus));
        assertEquals("0", text(row, R.id.commentCount));

        row.findViewById(R.id.addComment).performClick();
        Dialog add = ShadowDialog.getLatestDialog();
        ((EditText) add.findViewById(R.id.comment)).setText("Still waiting");
        add.findViewById(R.id.add).performClick();
        // The toast signals that the server saved the comment, after which the form has closed.
        TestSupport.waitUntil(() -> context.getString(R.string.doneComment).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(add.isShowing());

        row.findViewById(R.id.showComments).performClick();
        // Waits both for a dialog other than the form and for the loading dialog to close, so the
        // comments dialog already holds the server's list.
        TestSupport.waitUntil(() -> ShadowDialog.getLatestDialog() != add && !results.loadingDialog.dialog.isShowing());
        RecyclerView comments = ShadowDialog.getLatestDialog().findViewById(R.id.recycleComments);
        assertEquals(1, comments.getAdapter().getItemCount());
        View comment = ReportsTestSupport.row(comments, 0);
        assertEquals("Still waiting", text(comment, R.id.comment));
        // The comment shows under the centre's user name as newAgent created it.
        assertEquals(agent.userName, text(comment, R.id.userName));
    }

    /** The search needs both dates; a status no ticket has finds nothing. */
    @Test
    public void searchNeedsDatesAndTellsWhenNothingIsFound() throws Exception {
        open(new Intent(context, TicketsResults.class));
        // With no dates chosen, the search stops at this toast.
        results.findViewById(R.id.search).performClick();
        assertEquals(context.getString(R.string.fill_all_f), ShadowToast.getTextOfLatestToast());

        pickDates();
        // Position 1 of the status spinner matches no ticket of this centre, so nothing is listed
        // and tickets stays null.
        results.statusSpinner.setSelection(1);
        results.findViewById(R.id.search).performClick();
        TestSupport.waitUntil(() -> context.getString(R.string.no_ticket).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, results.listContainer.getVisibility());
        assertNull(results.tickets);
    }

    /** A comment sent after the session ended signs the centre out to Login. */
    @Test
    public void commentWithAnEndedSessionSignsOut() throws Exception {
        open(new Intent(context, TicketsResults.class));
        pickDates();
        // Position 3 does list the pending ticket, which gives a row to comment on.
        results.statusSpinner.setSelection(3);
        results.findViewById(R.id.search).performClick();
        TestSupport.waitUntil(() -> results.tickets != null);

        // Spoiling the key after the search makes only the comment's request fail the session
        // check.
        agent.secretKey = "expired";
        ReportsTestSupport.row(results.ticketsList, 0).findViewById(R.id.addComment).performClick();
        Dialog add = ShadowDialog.getLatestDialog();
        ((EditText) add.findViewById(R.id.comment)).setText("Hello");
        add.findViewById(R.id.add).performClick();
        Intent next = TestSupport.next(results);
        assertEquals(Login.class.getName(), next.getComponent().getClassName());
        // Signing out leaves the stored agent id as "x".
        assertEquals("x", new SessionManager(context).getAgentId());
    }

    /** TicketsResults once the departments have come. */
    private void open(Intent intent) throws Exception {
        results = Robolectric.buildActivity(TicketsResults.class, intent).setup().get();
        // The layout becomes visible only once the departments arrive, so waiting for it avoids
        // asserting on empty spinners.
        TestSupport.waitUntil(() -> results.resultsLayout.getVisibility() == View.VISIBLE);
    }

    /** Today as the start and the end of the period, chosen in the date dialogs. */
    private void pickDates() {
        for (int id : new int[]{R.id.startPeriod, R.id.endPeriod}) {
            results.findViewById(id).performClick();
            DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
            // Pressing the dialog's OK accepts the date it opened with.
            picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // Idling the main looper lets the date callback run before the next field is clicked.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
