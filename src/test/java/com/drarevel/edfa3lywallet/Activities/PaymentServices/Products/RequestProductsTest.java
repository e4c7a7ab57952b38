package com.drarevel.edfa3lywallet.Activities.PaymentServices.Products;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drarevel.edfa3lywallet.Activities.Authorization.Login;
import com.drarevel.edfa3lywallet.Activities.Home;
import com.drarevel.edfa3lywallet.R;
import com.drarevel.edfa3lywallet.TestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.util.List;

import app.wallet.core.utils.SessionManager;
import stub.server.StubState;

import static com.drarevel.edfa3lywallet.Activities.PaymentServices.BillScreens.click;
import static com.drarevel.edfa3lywallet.Activities.PaymentServices.BillScreens.launch;
import static com.drarevel.edfa3lywallet.Activities.PaymentServices.BillScreens.next;
import static com.drarevel.edfa3lywallet.Activities.PaymentServices.BillScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** Area P4, ordering products: the agent's product list and an order of one. */
@RunWith(RobolectricTestRunner.class)
public class RequestProductsTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private StubState state;
    private StubState.Agent agent;
    private BigDecimal balance;
    private String secretKey;

    @Before
    public void setUp() throws Exception {
        agent = TestSupport.signIn(context);
        state = TestSupport.server();
        balance = state.balance(agent.id);
        secretKey = agent.secretKey;
    }

    @After
    public void tearDown() {
        state.setBalance(agent.id, balance);
        agent.secretKey = secretKey;
    }

    /** P4: the products are listed; ordering one charges its price and shows the server's answer. */
    @Test
    public void productIsOrdered() throws Exception {
        RequestProducts screen = launch(RequestProducts.class, new Intent(context, RequestProducts.class));
        assertEquals(context.getString(R.string.reqProduct), text(screen, R.id.titleToolbar));
        RecyclerView list = screen.productsList;
        TestSupport.waitUntil(() -> list.getAdapter() != null);
        assertEquals(2, list.getAdapter().getItemCount());
        RecyclerView.ViewHolder first = item(list, 0);
        assertEquals("Receipt paper", ((TextView) first.itemView.findViewById(R.id.productName)).getText().toString());
        assertEquals("120.00", ((TextView) first.itemView.findViewById(R.id.productPrice)).getText().toString());

        first.itemView.findViewById(R.id.productOrder).performClick();
        TestSupport.waitUntil(() -> "Order of Receipt paper received".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(screen.progressDialog.dialog.isShowing());
        List<StubState.Transaction> transactions = state.transactions(agent.id);
        assertEquals("P100", transactions.get(transactions.size() - 1).account);
        assertEquals(balance.subtract(new BigDecimal("120.00")), state.balance(agent.id));

        click(screen, R.id.back);
        assertEquals(Home.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    /** Too little balance gets the server's message and charges nothing; a stale session ends at Login. */
    @Test
    public void orderNeedsBalanceAndSession() throws Exception {
        RequestProducts screen = launch(RequestProducts.class, new Intent(context, RequestProducts.class));
        TestSupport.waitUntil(() -> screen.productsList.getAdapter() != null);
        state.setBalance(agent.id, new BigDecimal("500.00"));
        int transactions = state.transactions(agent.id).size();
        item(screen.productsList, 1).itemView.findViewById(R.id.productOrder).performClick();
        TestSupport.waitUntil(() -> "NotEnoughtCreditMsg".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(new BigDecimal("500.00"), state.balance(agent.id));
        assertEquals(transactions, state.transactions(agent.id).size());

        agent.secretKey = "sk-changed";
        item(screen.productsList, 0).itemView.findViewById(R.id.productOrder).performClick();
        assertEquals(Login.class.getName(), next(screen).getComponent().getClassName());
        assertEquals("", new SessionManager(context).getSecretKey());
    }

    private static RecyclerView.ViewHolder item(RecyclerView list, int position) {
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        return list.findViewHolderForAdapterPosition(position);
    }
}
