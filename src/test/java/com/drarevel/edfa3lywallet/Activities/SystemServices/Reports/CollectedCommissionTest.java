/*
 * Drives the CollectedCommission screen under Robolectric against a new signed-in centre on the
 * stub server, pressing its button and waiting for the server's answer. Each test gets a fresh
 * centre in setUp, so the period's total comes only from operations the test itself charges. Both
 * date pickers are set to today first, so the period covers exactly those charges.
 */
package com.drarevel.edfa3lywallet.Activities.SystemServices.Reports;

import android.content.Context;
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

import java.util.Calendar;

import stub.server.StubState;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Q5, the commission collected in a period (CollectedCommission), from the agent report. */
@RunWith(RobolectricTestRunner.class)
public class CollectedCommissionTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private StubState state;
    private StubState.Agent agent;
    private CollectedCommission commission;

    @Before
    public void setUp() throws Exception {
        state = TestSupport.server();
        agent = ReportsTestSupport.newAgent(context);
        // setup() takes the activity through create, start and resume, so its views and pickers
        // exist before the dates are set.
        commission = Robolectric.buildActivity(CollectedCommission.class).setup().get();
        Calendar today = Calendar.getInstance();
        commission.fromDatePicker.updateDate(today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
        commission.toDatePicker.updateDate(today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
    }

    /** Q5: the payments' commission less what the return took back; transfers and deposits earn none. */
    @Test
    public void commissionOfThePeriodIsSummed() throws Exception {
        ReportsTestSupport.dayOfOperations(state, agent);
        commission.findViewById(R.id.getCommission).performClick();
        // The total comes back from a server call, so the test polls until the result view appears
        // rather than asserting right after the click.
        TestSupport.waitUntil(() -> commission.commissionText.getVisibility() == View.VISIBLE);

        // 1.00 on the 100.00 payment plus 0.50 on the 50.00 one, less the 0.50 the return took
        // back, gives 1.0; the deposit and the transfer add nothing.
        assertEquals("1.0", commission.commissionText.getText().toString());
        assertTrue(commission.showButton.isClickable());
        commission.findViewById(R.id.back).performClick();
        assertEquals(Home.class.getName(), shadowOf(commission).getNextStartedActivity().getComponent().getClassName());
    }

    /** A period without operations says there is no commission. */
    @Test
    public void noOperationsNoCommission() throws Exception {
        commission.findViewById(R.id.getCommission).performClick();
        // This new centre has no charges, so the period is empty and the screen reports it by
        // toast instead of showing the text.
        TestSupport.waitUntil(() -> context.getString(R.string.not_commission).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, commission.commissionText.getVisibility());
        assertTrue(commission.showButton.isClickable());
    }
}
