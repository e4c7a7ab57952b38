/*
 * Checks DailyCredit's totals for a new signed-in centre. Once the server answers, each movement
 * lands in its own text view and the daily layout appears. The pickers are left untouched, so the
 * period is whatever the screen opens on, which the first test expects to be today. The second
 * test spoils the session key to follow the error path.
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

/** Q6, the credit movements of a period (DailyCredit), as the stand-in server totals them. */
@RunWith(RobolectricTestRunner.class)
public class DailyCreditTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private StubState state;
    private StubState.Agent agent;
    private DailyCredit credit;

    @Before
    public void setUp() throws Exception {
        state = TestSupport.server();
        agent = ReportsTestSupport.newAgent(context);
        credit = Robolectric.buildActivity(DailyCredit.class).setup().get();
    }

    /** Q6: today's period: opening balance, payments, returns, credit in and out, and profit. */
    @Test
    public void movementsOfThePeriodAreShown() throws Exception {
        // The balance goes 1500, 1400, 1350, 1400, 1600, 1500, so the opening balance is 1500.0.
        // Payments total 100 + 50 = 150.0 and the return is 50.0. The deposit, charged as -200.00,
        // shows as 200.0, and the transfer out is 100.0. Profit is 1.00 + 0.50 - 0.50 = 1.0.
        ReportsTestSupport.dayOfOperations(state, agent);
        credit.findViewById(R.id.showResult).performClick();
        TestSupport.waitUntil(() -> credit.dailyLayout.getVisibility() == View.VISIBLE);

        Calendar today = Calendar.getInstance();
        // Built as month-day-year with no zero padding, adding 1 because Calendar.MONTH counts
        // from 0, to match the screen's period text.
        String day = (today.get(Calendar.MONTH) + 1) + "-" + today.get(Calendar.DAY_OF_MONTH) + "-" + today.get(Calendar.YEAR);
        assertEquals(day, credit.fromPeriodText.getText().toString());
        assertEquals("1500.0", credit.balanceText.getText().toString());
        assertEquals("150.0", credit.consumerText.getText().toString());
        assertEquals("50.0", credit.retrieveText.getText().toString());
        assertEquals("200.0", credit.convertText.getText().toString());
        assertEquals("100.0", credit.transformerText.getText().toString());
        assertEquals("1.0", credit.profitText.getText().toString());
        assertEquals(View.GONE, credit.dailyCreditLayout.getVisibility());

        credit.findViewById(R.id.back).performClick();
        assertEquals(Home.class.getName(), shadowOf(credit).getNextStartedActivity().getComponent().getClassName());
    }

    /** An ended session gets the server's message and the button back for another try. */
    @Test
    public void endedSessionShowsTheServersMessage() throws Exception {
        // Changing the key the server holds for this centre makes the screen's next request fail
        // the key check.
        agent.secretKey = "expired";
        credit.findViewById(R.id.showResult).performClick();
        TestSupport.waitUntil(() -> "Invalied SecretKey".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(credit.showButton.isClickable());
        assertEquals(View.GONE, credit.dailyLayout.getVisibility());
    }
}
