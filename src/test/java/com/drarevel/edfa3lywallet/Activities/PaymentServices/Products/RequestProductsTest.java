/*
 * Tests ordering products from RequestProducts against the stub server. The list loads two
 * products, and ordering one through its row button charges its price. The order records a
 * transaction with account P100 and shows the server's reply as a toast. The second test covers a
 * balance too small for an order, and a secret key changed on the stub that sends the screen to
 * Login and clears the stored key. The back button returns to Home.
 */
package com.drarevel.edfa3lywallet.Activities.PaymentServices.Products;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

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
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;

import app.wallet.core.utils.SessionManager;
import stub.server.StubState;

import static com.drarevel.edfa3lywallet.Activities.PaymentServices.BillScreens.click;
import static com.drarevel.edfa3lywallet.Activities.PaymentServices.BillScreens.item;
import static com.drarevel.edfa3lywallet.Activities.PaymentServices.BillScreens.launch;
import static com.drarevel.edfa3lywallet.TestSupport.next;
import static com.drarevel.edfa3lywallet.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** Area P4, ordering products: the agent's product list and an order of one. */
@RunWith(RobolectricTestRunner.class)
public class RequestProductsTest {

    @Rule
    public final SignedInAgent signedIn = new SignedInAgent();

    /**
     * These fields read from the rule declared above, whose initializer runs first; balance is the
     * starting amount for the charge check.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    private final StubState state = signedIn.state;
    private final StubState.Agent agent = signedIn.agent;
    private final BigDecimal balance = signedIn.balance;

    /** P4: the products are listed; ordering one charges its price and shows the server's answer. */
    @Test
    public void productIsOrdered() throws Exception {
        RequestProducts screen = launch(RequestProducts.class, new Intent(context, RequestProducts.class));
        assertEquals(context.getString(R.string.reqProduct), text(screen, R.id.titleToolbar));
        RecyclerView list = screen.productsList;
        // The list is filled only after the products request answers, so the adapter is awaited
        // before counting.
        TestSupport.waitUntil(() -> list.getAdapter() != null);
        assertEquals(2, list.getAdapter().getItemCount());
        // Row 0 is Receipt paper at 120.00, the amount later taken from the balance.
        RecyclerView.ViewHolder first = item(list, 0);
        assertEquals("Receipt paper", ((TextView) first.itemView.findViewById(R.id.productName)).getText().toString());
        assertEquals("120.00", ((TextView) first.itemView.findViewById(R.id.productPrice)).getText().toString());

        first.itemView.findViewById(R.id.productOrder).performClick();
        TestSupport.waitUntil(() -> "Order of Receipt paper received".equals(ShadowToast.getTextOfLatestToast()));
        // The progress dialog must be closed by the time the reply toast appears.
        assertFalse(screen.progressDialog.dialog.isShowing());
        assertEquals("P100", signedIn.lastTransaction().account);
        assertEquals(balance.subtract(new BigDecimal("120.00")), state.balance(agent.id));

        click(screen, R.id.back);
        assertEquals(Home.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    /** Too little balance gets the server's message and charges nothing; a stale session ends at Login. */
    @Test
    public void orderNeedsBalanceAndSession() throws Exception {
        RequestProducts screen = launch(RequestProducts.class, new Intent(context, RequestProducts.class));
        TestSupport.waitUntil(() -> screen.productsList.getAdapter() != null);
        // The balance is set to 500.00 after the list loads; the second product's order is then
        // refused, leaving both the balance and the transaction count unchanged.
        state.setBalance(agent.id, new BigDecimal("500.00"));
        int transactions = state.transactions(agent.id).size();
        item(screen.productsList, 1).itemView.findViewById(R.id.productOrder).performClick();
        TestSupport.waitUntil(() -> "NotEnoughtCreditMsg".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(new BigDecimal("500.00"), state.balance(agent.id));
        assertEquals(transactions, state.transactions(agent.id).size());

        // Changing the agent's secret key on the stub makes the stored key stale, so the next
        // order ends at Login and the session's secret key is emptied.
        agent.secretKey = "sk-changed";
        item(screen.productsList, 0).itemView.findViewById(R.id.productOrder).performClick();
        assertEquals(Login.class.getName(), next(screen).getComponent().getClassName());
        assertEquals("", new SessionManager(context).getSecretKey());
    }
}
