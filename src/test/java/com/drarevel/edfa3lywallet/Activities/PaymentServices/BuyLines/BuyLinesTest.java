/*
 * Drives the screens for buying a new line under Robolectric, against the StubState server state
 * that the SignedInAgent rule signs an agent into. Each test opens CategoryBuyLines or BuyLines
 * through the BillScreens helpers, fills the form and answers the confirmation dialog. It then
 * checks the toast, the next started activity, and the agent's balance and transactions on the
 * server. TestSupport.waitUntil polls for replies that arrive later, so the assertions after it
 * see the loaded numbers or the server's answer.
 */
package com.drarevel.edfa3lywallet.Activities.PaymentServices.BuyLines;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.drarevel.edfa3lywallet.Activities.Authorization.Login;
import com.drarevel.edfa3lywallet.Activities.Home;
import com.drarevel.edfa3lywallet.R;
import com.drarevel.edfa3lywallet.SignedInAgent;
import com.drarevel.edfa3lywallet.TestSupport;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.util.List;

import app.wallet.core.utils.SessionManager;
import stub.server.StubState;

import static com.drarevel.edfa3lywallet.Activities.PaymentServices.BillScreens.click;
import static com.drarevel.edfa3lywallet.Activities.PaymentServices.BillScreens.dialogWith;
import static com.drarevel.edfa3lywallet.Activities.PaymentServices.BillScreens.follow;
import static com.drarevel.edfa3lywallet.Activities.PaymentServices.BillScreens.launch;
import static com.drarevel.edfa3lywallet.Activities.PaymentServices.BillScreens.type;
import static com.drarevel.edfa3lywallet.TestSupport.next;
import static com.drarevel.edfa3lywallet.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Area P2, buying a new mobile line: the operator's card, its free numbers, the customer's data and the order. */
@RunWith(RobolectricTestRunner.class)
public class BuyLinesTest {

    /**
     * The rule supplies the server state, the signed-in agent and the starting balance that the
     * fields below copy.
     */
    @Rule
    public final SignedInAgent signedIn = new SignedInAgent();

    private final Context context = RuntimeEnvironment.getApplication();
    private final StubState state = signedIn.state;
    private final StubState.Agent agent = signedIn.agent;
    /**
     * This is the balance before the test charges anything, so each expected balance is this value
     * minus a total.
     */
    private final BigDecimal balance = signedIn.balance;

    /** P2: Orange's card lists its numbers; the chosen one is ordered for the customer, charged, and Home opens. */
    @Test
    public void lineIsOrdered() throws Exception {
        CategoryBuyLines category = launch(CategoryBuyLines.class, new Intent(context, CategoryBuyLines.class));
        assertEquals(context.getString(R.string.buyNewLine), text(category, R.id.titleToolbar));
        click(category, R.id.card_orange);
        BuyLines lines = follow(BuyLines.class, shadowOf(category).getNextStartedActivity());
        assertEquals(context.getString(R.string.lineOrange), text(lines, R.id.titleToolbar));
        // The card view becomes visible once the free numbers have loaded, so the spinner checks
        // below must wait for it.
        TestSupport.waitUntil(() -> lines.category_lines_cardView.getVisibility() == View.VISIBLE);
        // The operator offers three free numbers here, and index 1 is the one that gets ordered
        // below.
        assertEquals(3, lines.spinner_lines.getAdapter().getCount());
        assertEquals("01255500002", lines.names_array.get(1));

        // Choosing index 1 makes "01255500002" the number that is ordered, charged and later
        // missing from the list.
        lines.spinner_lines.setSelection(1);
        type(lines, R.id.clientName, "Mona Ali");
        type(lines, R.id.nationalID, "29801011234567");
        type(lines, R.id.serial, "8920100000001");
        click(lines, R.id.btnReqLine);
        // dialogWith finds the showing dialog that holds the yes button, which is the order's
        // confirmation.
        Dialog confirm = dialogWith(R.id.yes);
        assertEquals("50.00", ((android.widget.TextView) confirm.findViewById(R.id.passport_bill)).getText().toString());
        // The total adds the service cost to the price: 50.00 + 2.50 = 52.50.
        assertEquals("52.50", ((android.widget.TextView) confirm.findViewById(R.id.passport_totalCost)).getText().toString());
        confirm.findViewById(R.id.yes).performClick();

        assertEquals(Home.class.getName(), next(lines).getComponent().getClassName());
        assertEquals("Line 01255500002 ordered", ShadowToast.getTextOfLatestToast());
        assertEquals("01255500002", signedIn.lastTransaction().account);
        // The charge is the total from the dialog, not the 50.00 price.
        assertEquals(balance.subtract(new BigDecimal("52.50")), state.balance(agent.id));

        // Opening BuyLines again with key_card "orange" reloads the free numbers, so this checks
        // the server's list after the order.
        BuyLines again = launch(BuyLines.class, new Intent(context, BuyLines.class).putExtra("key_card", "orange"));
        TestSupport.waitUntil(() -> again.names_array != null);
        // Of the three numbers, only the two that were not ordered are left.
        assertEquals(List.of("01255500001", "01255500003"), again.names_array);
    }

    /** Missing customer data asks for it; too little balance gets the server's message and may be confirmed again. */
    @Test
    public void orderNeedsCustomerDataAndBalance() throws Exception {
        // key_card "we" opens the form straight on that operator without going through the
        // category screen.
        BuyLines lines = launch(BuyLines.class, new Intent(context, BuyLines.class).putExtra("key_card", "we"));
        TestSupport.waitUntil(() -> lines.category_lines_cardView.getVisibility() == View.VISIBLE);
        type(lines, R.id.clientName, "Mona Ali");
        type(lines, R.id.nationalID, "29801011234567");
        // The serial is still empty, so the check stops before any dialog or server call.
        click(lines, R.id.btnReqLine);
        assertEquals(context.getString(R.string.fill_all_f), ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());

        // The transaction count is taken before the failing order, so the check at the end can
        // show that nothing was recorded.
        int transactions = state.transactions(agent.id).size();
        // A balance of 20.00 is below the order's total, so the server refuses the purchase.
        state.setBalance(agent.id, new BigDecimal("20.00"));
        type(lines, R.id.serial, "8920100000002");
        click(lines, R.id.btnReqLine);
        dialogWith(R.id.yes).findViewById(R.id.yes).performClick();
        // The toast shows the server's message text as it was received.
        TestSupport.waitUntil(() -> "NotEnoughtCreditMsg".equals(ShadowToast.getTextOfLatestToast()));
        // The yes button is made clickable again after the refusal, so the same dialog can be
        // confirmed again.
        assertTrue(lines.yes.isClickable());
        assertEquals(transactions, state.transactions(agent.id).size());
        assertNull(shadowOf(lines).getNextStartedActivity());
    }

    /** A session the server no longer knows ends at Login when the numbers load; back goes to the operators. */
    @Test
    public void staleSessionGoesToLogin() throws Exception {
        // Changing the agent's key on the server makes it reject the key the app signed in with.
        agent.secretKey = "sk-changed";
        // Loading the numbers on launch is the first server call, and its rejection sends the app
        // to Login.
        BuyLines lines = launch(BuyLines.class, new Intent(context, BuyLines.class).putExtra("key_card", "vodafone"));
        assertEquals(Login.class.getName(), next(lines).getComponent().getClassName());
        assertEquals("", new SessionManager(context).getSecretKey());
        // The back button still opens the operator screen after the redirect to Login.
        click(lines, R.id.back);
        assertEquals(CategoryBuyLines.class.getName(), shadowOf(lines).getNextStartedActivity().getComponent().getClassName());
    }
}
