/*
 * Exercises Search, which asks the server for one day of the current month by the day number typed
 * into a field. Each test has a new signed-in centre, so only what it charges itself is listed.
 * The ask helper types the number and presses the button, and the tests then poll until the list
 * adapter is set or the expected toast shows. A result replaces the input card with the list,
 * while an empty answer keeps the card.
 */
package com.drarevel.edfa3lywallet.Activities.SystemServices.Reports;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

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

import java.math.BigDecimal;
import java.util.Calendar;

import stub.server.StubState;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

/** Q2, the report of one day of the month (Search), from the stand-in server's transactions. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private StubState state;
    private StubState.Agent agent;
    private Search search;

    @Before
    public void setUp() throws Exception {
        state = TestSupport.server();
        agent = ReportsTestSupport.newAgent(context);
        search = Robolectric.buildActivity(Search.class).setup().get();
    }

    /** Q2: today's number lists today's operations, each with its net after commission. */
    @Test
    public void dayReportListsTheOperations() throws Exception {
        state.charge(agent.id, "12", "01011112222", new BigDecimal("100.00"));
        state.charge(agent.id, "7", "01033334444", new BigDecimal("20.00"));
        // Both charges are made now, so today's day of the month selects them.
        ask(String.valueOf(Calendar.getInstance().get(Calendar.DAY_OF_MONTH)));
        TestSupport.waitUntil(() -> search.reportAdapter != null);

        assertEquals(2, search.reportAdapter.getItemCount());
        assertEquals(View.VISIBLE, search.reportList.getVisibility());
        assertEquals(View.GONE, search.dataCard.getVisibility());
        View row = ReportsTestSupport.row(search.reportList, 0);
        assertEquals("100.0", ((TextView) row.findViewById(R.id.amount_report_day)).getText().toString());
        // Net is the amount less its commission: 100.00 less 1.00 gives 99.0.
        assertEquals("99.0", ((TextView) row.findViewById(R.id.net_report_day)).getText().toString());
        assertEquals("Service: 12;Number: 01011112222", ((TextView) row.findViewById(R.id.notes_report_day)).getText().toString());
    }

    /** An empty day number asks to fill the field and sends nothing. */
    @Test
    public void emptyDayAsksToFillIt() {
        ask("");
        assertEquals(context.getString(R.string.fill_all_f), ShadowToast.getTextOfLatestToast());
        // No dialog at all means the loading dialog never opened.
        assertNull(ShadowDialog.getLatestDialog());
    }

    /** A day without operations says so; a day the month lacks gets the server's message. */
    @Test
    public void emptyOrUnknownDayIsTold() throws Exception {
        Calendar today = Calendar.getInstance();
        // Any day but today has no operations for this centre. Day 1 is used, unless today is the
        // 1st, in which case day 2 is used.
        int otherDay = today.get(Calendar.DAY_OF_MONTH) == 1 ? 2 : 1;
        ask(String.valueOf(otherDay));
        TestSupport.waitUntil(() -> context.getString(R.string.no_reprt_day).equals(ShadowToast.getTextOfLatestToast()));
        assertNull(search.reportAdapter);
        assertEquals(View.VISIBLE, search.dataCard.getVisibility());

        // 40 exceeds the length of every month; afterwards the test checks that the loading dialog
        // was closed after the error.
        ask("40");
        TestSupport.waitUntil(() -> "Invalid day".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(search.loadingDialog.dialog.isShowing());
    }

    private void ask(String day) {
        ((EditText) search.findViewById(R.id.text_day)).setText(day);
        search.findViewById(R.id.button_report_day).performClick();
    }
}
