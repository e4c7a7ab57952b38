/*
 * Checks the screen that lists the centres the signed-in agent created, with their credit. One
 * test adds a centre under agent 1001 with a balance of 75.50 and finds its row by centre number.
 * The other signs in as agent 1002, which has created no centres, and expects the not_credit toast
 * and no adapter.
 */
package com.drarevel.edfa3lywallet.Activities.SystemServices.SellerService;

import android.view.View;

import com.drarevel.edfa3lywallet.R;
import com.drarevel.edfa3lywallet.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;

import stub.server.SellerEndpoints;
import stub.server.StubState;

import static com.drarevel.edfa3lywallet.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** R5: list the centres I created and their credit. */
@RunWith(RobolectricTestRunner.class)
public class CreditAgentsTest {

    @Test
    public void listsMyCentresWithTheirCredit() throws Exception {
        TestSupport.signIn(RuntimeEnvironment.getApplication());
        StubState state = TestSupport.server();
        // The centre is registered under 1001, the signed-in agent's id, so it belongs in that
        // agent's list.
        StubState.Agent centre = SellerEndpoints.addCentre(state, "1001", "01155550001", "secret",
                "Corner Shop", "01155550001", "29001011234567");
        // 75.50 keeps its trailing zero, so the row must show the stored decimal text rather than
        // 75.5.
        state.setBalance(centre.id, new BigDecimal("75.50"));

        CreditAgents screen = Robolectric.buildActivity(CreditAgents.class).setup().get();
        // The wait also needs child views, since rows are laid out after the adapter is set.
        TestSupport.waitUntil(() -> screen.adapter != null && screen.agentsRecycler.getChildCount() > 0);

        View row = null;
        // Rows are matched by centre number rather than by position, since the list may hold other
        // centres.
        for (int i = 0; i < screen.agentsRecycler.getChildCount(); i++) {
            View child = screen.agentsRecycler.getChildAt(i);
            if (centre.id.equals(text(child, R.id.CenterNumber))) {
                row = child;
            }
        }
        assertEquals("Corner Shop", text(row, R.id.CenterName));
        assertEquals("75.50", text(row, R.id.creadit));
    }

    @Test
    public void agentWithoutCentresIsTold() throws Exception {
        TestSupport.signIn(RuntimeEnvironment.getApplication(), TestSupport.server().agent("1002"));

        CreditAgents screen = Robolectric.buildActivity(CreditAgents.class).setup().get();
        TestSupport.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(screen.getString(R.string.not_credit), ShadowToast.getTextOfLatestToast());
        assertNull(screen.adapter);
    }
}
