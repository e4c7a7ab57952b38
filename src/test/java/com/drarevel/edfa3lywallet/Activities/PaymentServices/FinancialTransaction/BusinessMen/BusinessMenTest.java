/*
 * Tests the businessmen installment screens under Robolectric against the server state held by the
 * signed-in rule. The inquiry screen is launched with a service id, a client code is inquired, and
 * the pay screen that follows is checked and paid. The server's balance and last transaction are
 * then compared with what the screen showed. The second test covers the inquiry's refusals and a
 * balance too low to pay.
 */
package com.drarevel.edfa3lywallet.Activities.PaymentServices.FinancialTransaction.BusinessMen;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.drarevel.edfa3lywallet.Activities.Home;
import com.drarevel.edfa3lywallet.Activities.PaymentServices.BillScreens;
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

import stub.server.FavoriteEndpoints;
import stub.server.StubState;

import static com.drarevel.edfa3lywallet.Activities.PaymentServices.BillScreens.click;
import static com.drarevel.edfa3lywallet.Activities.PaymentServices.BillScreens.follow;
import static com.drarevel.edfa3lywallet.Activities.PaymentServices.BillScreens.launch;
import static com.drarevel.edfa3lywallet.Activities.PaymentServices.BillScreens.type;
import static com.drarevel.edfa3lywallet.TestSupport.next;
import static com.drarevel.edfa3lywallet.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Area K, job K2: a businessmen association's installment (Alexandria 463, Dakahlia 464), inquired
 * by client code, paid and its receipt card shared.
 */
@RunWith(RobolectricTestRunner.class)
public class BusinessMenTest {

    /**
     * Signs an agent in before each test and exposes the server state, agent and starting balance
     * that the fields below read.
     */
    @Rule
    public final SignedInAgent signedIn = new SignedInAgent();

    /**
     * These are read from the rule when the test object is constructed, so balance keeps the
     * starting amount that later charges are measured from.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    private final StubState state = signedIn.state;
    private final StubState.Agent agent = signedIn.agent;
    private final BigDecimal balance = signedIn.balance;

    /** K2: Alexandria installment: favourite saved, inquiry, payment, receipt shared, back to the inquiry. */
    @Test
    public void installmentIsInquiredPaidAndShared() throws Exception {
        BusinessMenInquiry inquiry = launch(BusinessMenInquiry.class, service("463"));
        click(inquiry, R.id.addFav);
        // Waits for the confirming toast before reading the server's favourites, which are keyed
        // by the service id.
        TestSupport.waitUntil(() -> context.getString(R.string.addFav).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(FavoriteEndpoints.favorites(state, agent.id).containsKey("463"));

        type(inquiry, R.id.clientCode, "C-4630058");
        click(inquiry, R.id.enquiry);
        BusinessMenPay pay = follow(BusinessMenPay.class, next(inquiry));
        assertEquals("158.00", text(pay, R.id.amount));
        assertEquals("Customer C-4630058", text(pay, R.id.clientName));
        assertEquals("Alexandria", text(pay, R.id.titleToolbar));
        // The total is read off the screen rather than computed, so the balance check below holds
        // whatever fee the server added to the 158.00 amount.
        BigDecimal total = new BigDecimal(text(pay, R.id.total));
        click(pay, R.id.pay);

        // Returns the share chooser intent that is answered further down.
        Intent chooser = BillScreens.shareReceipt(pay, "C-4630058");
        assertEquals(balance.subtract(total), state.balance(agent.id));
        assertEquals("463", signedIn.lastTransaction().serviceId);
        assertEquals("C-4630058", signedIn.lastTransaction().account);

        // Answering the chooser with result code 0, the value of RESULT_CANCELED, still sends the
        // pay screen on to Home.
        shadowOf(pay).receiveResult(chooser, 0, null);
        assertEquals(Home.class.getName(), shadowOf(pay).getNextStartedActivity().getComponent().getClassName());
        // Back reopens the inquiry, and launching that intent shows that service id 463 was
        // carried back into serviceID.
        click(pay, R.id.back);
        Intent back = shadowOf(pay).getNextStartedActivity();
        assertEquals(BusinessMenInquiry.class.getName(), back.getComponent().getClassName());
        assertEquals("463", launch(BusinessMenInquiry.class, back).serviceID);
    }

    /** An empty code asks for it; a code with no bill gets the server's message; over the balance there is no pay button. */
    @Test
    public void inquiryWithoutCodeOrBillAndOverBalance() throws Exception {
        BusinessMenInquiry inquiry = launch(BusinessMenInquiry.class, service("464"));
        // With no client code the toast is checked at once, without waiting.
        click(inquiry, R.id.enquiry);
        assertEquals(context.getString(R.string.fill_all_f), ShadowToast.getTextOfLatestToast());

        type(inquiry, R.id.clientCode, "D-464000");
        click(inquiry, R.id.enquiry);
        // A code with no due bill keeps the user on the inquiry: the server's message is shown and
        // no screen is started.
        TestSupport.waitUntil(() -> "No Due Invoices".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(inquiry).getNextStartedActivity());

        // The balance is cut to 30.00 before this inquiry, so the pay screen opens but hides its
        // pay button.
        state.setBalance(agent.id, new BigDecimal("30.00"));
        type(inquiry, R.id.clientCode, "D-464001");
        click(inquiry, R.id.enquiry);
        BusinessMenPay pay = follow(BusinessMenPay.class, next(inquiry));
        assertEquals(View.GONE, pay.findViewById(R.id.pay).getVisibility());
    }

    /**
     * Only 463 maps to Alexandria; every other id, 464 here, gets Dakahlia, which the pay screen
     * shows in its toolbar.
     */
    private Intent service(String serviceId) {
        return new Intent(context, BusinessMenInquiry.class).putExtra("ServiceID", serviceId)
                .putExtra("ServiceName", serviceId.equals("463") ? "Alexandria" : "Dakahlia");
    }
}
