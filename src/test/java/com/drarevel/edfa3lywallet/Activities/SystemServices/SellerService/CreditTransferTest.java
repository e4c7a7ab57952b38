/*
 * Tests a credit transfer between centres in two steps. First a centre number is searched; once
 * the value layout shows, an amount and notes are entered and the transfer is paid. Balances are
 * read from the server before and after, so a transfer must move exactly the amount from 1001 to
 * 1002 and a refused one must move nothing.
 */
package com.drarevel.edfa3lywallet.Activities.SystemServices.SellerService;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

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

import java.math.BigDecimal;
import java.util.List;

import stub.server.StubState;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** R4: transfer credit to another centre (find the centre by its number, then transfer). */
@RunWith(RobolectricTestRunner.class)
public class CreditTransferTest {

    private StubState state;
    private CreditTransfer screen;

    @Before
    public void setUp() throws Exception {
        TestSupport.signIn(RuntimeEnvironment.getApplication());
        state = TestSupport.server();
        // Each test gets a fresh screen after sign-in and a server reset.
        screen = Robolectric.buildActivity(CreditTransfer.class).setup().get();
    }

    @Test
    public void findsCentreAndTransfersCredit() throws Exception {
        BigDecimal mine = state.balance("1001");
        BigDecimal theirs = state.balance("1002");
        search("1002");
        // The value layout shows only once a centre is found; centre 1002 carries the name New
        // Centre.
        TestSupport.waitUntil(() -> screen.valueLayout.getVisibility() == View.VISIBLE);
        assertEquals("New Centre", ((TextView) screen.findViewById(R.id.agentName)).getText().toString());

        transfer("120", "monthly share");
        TestSupport.waitUntil(() -> shadowOf(screen).peekNextStartedActivity() != null);

        assertEquals(Home.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertEquals("Done Transformation", ShadowToast.getTextOfLatestToast());
        // With balances B and C beforehand, a transfer of 120 leaves B-120 on 1001 and C+120 on
        // 1002.
        assertEquals(mine.subtract(new BigDecimal("120")), state.balance("1001"));
        assertEquals(theirs.add(new BigDecimal("120")), state.balance("1002"));
        List<StubState.Transaction> sent = state.transactions("1001");
        // The sender's latest transaction names the receiving account.
        assertEquals("1002", sent.get(sent.size() - 1).account);
    }

    @Test
    public void unknownCentreAndTooLittleBalanceAreRefused() throws Exception {
        search("9999");
        // An unknown number leaves the value layout hidden.
        TestSupport.waitUntil(() -> "Agent Not Found".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, screen.valueLayout.getVisibility());

        BigDecimal mine = state.balance("1001");
        search("1002");
        TestSupport.waitUntil(() -> screen.valueLayout.getVisibility() == View.VISIBLE);
        // One more than the whole balance, written as plain digits, so the only reason to refuse
        // is the balance.
        transfer(mine.add(BigDecimal.ONE).toPlainString(), "too much");
        TestSupport.waitUntil(() -> "No Enough Balance".equals(ShadowToast.getTextOfLatestToast()));
        // After the refusal the pay button is clickable again, and the balance is unchanged.
        assertTrue(screen.payButton.isClickable());
        assertNull(shadowOf(screen).peekNextStartedActivity());
        assertEquals(mine, state.balance("1001"));
    }

    private void search(String centre) {
        ((EditText) screen.findViewById(R.id.centerNum)).setText(centre);
        screen.findViewById(R.id.confirm).performClick();
    }

    private void transfer(String amount, String notes) {
        ((EditText) screen.findViewById(R.id.value_agent)).setText(amount);
        ((EditText) screen.findViewById(R.id.notes_agent)).setText(notes);
        screen.findViewById(R.id.pay_transfer).performClick();
    }
}
