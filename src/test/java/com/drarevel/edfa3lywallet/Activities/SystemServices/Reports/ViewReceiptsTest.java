/*
 * Checks that the receipts screen lists the deposits kept in the stub server. setUp resets the
 * server through TestSupport.server() and creates a fresh agent with ReportsTestSupport. The first
 * test posts a deposit straight to the SaveDeposite endpoint, opens the screen and reads the row
 * back. The second test opens the screen with nothing uploaded. Both tests wait for the screen's
 * asynchronous load before they assert.
 */
package com.drarevel.edfa3lywallet.Activities.SystemServices.Reports;

import android.content.Context;
import android.view.View;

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

import stub.server.StubState;

import static com.drarevel.edfa3lywallet.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Q3, the deposit receipts the centre uploaded (ViewReceipts), as the stand-in server keeps them. */
@RunWith(RobolectricTestRunner.class)
public class ViewReceiptsTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private StubState.Agent agent;

    @Before
    public void setUp() throws Exception {
        TestSupport.server();
        // A new agent for each test, so its receipt list starts empty; the empty-list test relies
        // on that.
        agent = ReportsTestSupport.newAgent(context);
    }

    /** Q3: an uploaded receipt is listed with its depositor, amount, number and review status. */
    @Test
    public void uploadedReceiptIsListed() throws Exception {
        // The receipt is posted before the activity is built, so the list the screen loads already
        // holds it. The amount 250 and order number 55501 come back in the row below.
        assertEquals("{\"status\":\"saved\"}", ReportsTestSupport.post("api/servicesapi/SaveDeposite",
                "Id", agent.id, "tooken", agent.secretKey, "Amount", "250", "Name", "Omar Fathy",
                "image", "aW1hZ2U=", "OrderNo", "55501", "bankid", "11"));
        ViewReceipts receipts = Robolectric.buildActivity(ViewReceipts.class).setup().get();
        // The adapter stays null when the list is empty (see the second test), so a non-null
        // adapter marks the end of a load that found receipts.
        TestSupport.waitUntil(() -> receipts.adapter != null);

        assertEquals(1, receipts.adapter.getItemCount());
        View row = ReportsTestSupport.row(receipts.recyclerView, 0);
        assertEquals("Omar Fathy", text(row, R.id.receptName));
        assertEquals("250", text(row, R.id.valueReceipt));
        assertEquals("55501", text(row, R.id.orderNo));
        // A freshly uploaded receipt has not been reviewed yet, so its status shows the pending
        // string.
        assertEquals(context.getString(R.string.pending), text(row, R.id.status));
        assertEquals(agent.id, text(row, R.id.agentName));

        receipts.findViewById(R.id.back).performClick();
        assertEquals(MainHome.class.getName(), shadowOf(receipts).getNextStartedActivity().getComponent().getClassName());
    }

    /** No receipt uploaded: the screen says so. */
    @Test
    public void noReceiptIsTold() throws Exception {
        ViewReceipts receipts = Robolectric.buildActivity(ViewReceipts.class).setup().get();
        // With no receipts, the noReceipt toast is the only sign that the load has ended, so the
        // wait checks for its text.
        TestSupport.waitUntil(() -> context.getString(R.string.noReceipt).equals(ShadowToast.getTextOfLatestToast()));
        assertNull(receipts.adapter);
    }
}
