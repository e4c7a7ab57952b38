/*
 * Goes from ReturnedReports to ReturnedReportsResults with a new signed-in centre and checks that
 * only returned operations are listed. The helper presses the show button without touching the
 * dates, takes the intent the first screen starts, and launches the results screen with it, so the
 * period passed along is whatever the first screen opens on. The results load from the server, so
 * each test polls until the adapter is set or a toast appears.
 */
package com.drarevel.edfa3lywallet.Activities.SystemServices.Reports;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.drarevel.edfa3lywallet.Activities.Home;
import com.drarevel.edfa3lywallet.R;
import com.drarevel.edfa3lywallet.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stub.server.StubState;

import static com.drarevel.edfa3lywallet.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Q7, the returned operations of a period (ReturnedReports, then ReturnedReportsResults). */
@RunWith(RobolectricTestRunner.class)
public class ReturnedReportsTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private StubState state;
    private StubState.Agent agent;

    @Before
    public void setUp() throws Exception {
        state = TestSupport.server();
        agent = ReportsTestSupport.newAgent(context);
    }

    /** Q7: only the returned payment is listed; its type shows and hides its details. */
    @Test
    public void returnedOperationIsListed() throws Exception {
        // Of the day's five charges only the -50.00 on service 7 is a return, so exactly one row
        // is expected.
        ReportsTestSupport.dayOfOperations(state, agent);
        ReturnedReportsResults results = results();
        TestSupport.waitUntil(() -> results.reportsAdapter != null);

        assertEquals(1, results.reportsAdapter.getItemCount());
        View row = ReportsTestSupport.row(results.reportsRecyclerView, 0);
        assertEquals("BillsCompany-Return", text(row, R.id.type_returned_report));
        assertEquals("50.0", text(row, R.id.amount_returned_report));
        // 0.5 is the commission the 50.00 payment earned, which the return took back.
        assertEquals("0.5", text(row, R.id.commission_returned_report));
        assertEquals("Service: 7;Number: 01033334444", text(row, R.id.notes_returned_report));
        row.findViewById(R.id.type_returned_report).performClick();
        assertEquals(View.VISIBLE, row.findViewById(R.id.details_returned_report).getVisibility());
        row.findViewById(R.id.type_returned_report).performClick();
        assertEquals(View.GONE, row.findViewById(R.id.details_returned_report).getVisibility());

        results.findViewById(R.id.back).performClick();
        assertEquals(Home.class.getName(), shadowOf(results).getNextStartedActivity().getComponent().getClassName());
    }

    /** A period without returns says there is no report. */
    @Test
    public void noReturnsNoReport() throws Exception {
        // A payment on its own has no return, so the server lists nothing and the adapter is never
        // built.
        state.charge(agent.id, "12", "01011112222", new java.math.BigDecimal("100.00"));
        ReturnedReportsResults results = results();
        TestSupport.waitUntil(() -> context.getString(R.string.no_report).equals(ShadowToast.getTextOfLatestToast()));
        assertNull(results.reportsAdapter);
    }

    /** The results of today's period, chosen on ReturnedReports. */
    private static ReturnedReportsResults results() {
        ReturnedReports reports = Robolectric.buildActivity(ReturnedReports.class).setup().get();
        reports.findViewById(R.id.Show_reports).performClick();
        // Robolectric only records the started intent without running it, so the results screen is
        // built from that intent by hand.
        Intent next = shadowOf(reports).getNextStartedActivity();
        assertEquals(ReturnedReportsResults.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(ReturnedReportsResults.class, next).setup().get();
    }
}
