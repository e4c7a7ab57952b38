/*
 * Checks the broker menu. Each card starts PayAdvertisement for its service, and the form refuses
 * a missing field. It quotes a bill in a dialog, charges the quoted total on send and prints the
 * receipt on the built-in printer before Result. The cards table drives one pass per card, with a
 * running balance carried across passes. The privileges test relaunches the menu for each
 * privilege set.
 */
package com.drarevel.edfa3lywallet.Activities.PaymentServices.Advertisment;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.drarevel.edfa3lywallet.Activities.Home;
import com.drarevel.edfa3lywallet.Activities.Result;
import com.drarevel.edfa3lywallet.R;
import com.drarevel.edfa3lywallet.SignedInAgent;
import com.drarevel.edfa3lywallet.TestSupport;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.util.List;

import stub.printer.BuiltinPrinterStandIn;
import stub.server.StubState;

import static com.drarevel.edfa3lywallet.Activities.PaymentServices.BillScreens.click;
import static com.drarevel.edfa3lywallet.Activities.PaymentServices.BillScreens.dialogWith;
import static com.drarevel.edfa3lywallet.Activities.PaymentServices.BillScreens.follow;
import static com.drarevel.edfa3lywallet.Activities.PaymentServices.BillScreens.launch;
import static com.drarevel.edfa3lywallet.Activities.PaymentServices.BillScreens.quoteSend;
import static com.drarevel.edfa3lywallet.Activities.PaymentServices.BillScreens.type;
import static com.drarevel.edfa3lywallet.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Area P3, the broker menu: its two cards, hidden by the agent's privileges, and back to Home. */
@RunWith(RobolectricTestRunner.class)
public class BrokerTest {

    @Rule
    public final SignedInAgent signedIn = new SignedInAgent();

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Set only by the paying test, hence the null check in tearDown.
     */
    private BuiltinPrinterStandIn builtin;

    @After
    public void tearDown() throws Exception {
        if (builtin != null) {
            builtin.stop();
        }
    }

    /**
     * P3: each card opens the advertisement form of its service; an empty field is refused, a
     * paid advertisement is charged the total its quote showed and printed with its number.
     */
    @Test
    public void advertisementsArePaidAndPrinted() throws Exception {
        builtin = TestSupport.builtinPrinter();
        StubState state = signedIn.state;
        // Kept as a running figure: each pass subtracts its own total, so the second card's check
        // also counts the first card's charge.
        BigDecimal balance = signedIn.balance;
        Broker broker = launch(Broker.class, new Intent(context, Broker.class));
        assertEquals(context.getString(R.string.broker), text(broker, R.id.titleToolbar));
        // Each row holds the card's view id, the service id the transaction must carry, the form's
        // title string, the mobile number typed, and the bill the quote must show for that number.
        Object[][] cards = {{R.id.broker_alex_only, "23", R.string.p_broker_alex_only, "01000000042", "142.00"},
                {R.id.announcement, "24", R.string.p_announcement, "01000000017", "117.00"}};
        for (Object[] card : cards) {
            String title = context.getString((Integer) card[2]);
            String number = (String) card[3];
            click(broker, (Integer) card[0]);
            PayAdvertisement form = follow(PayAdvertisement.class, shadowOf(broker).getNextStartedActivity());
            assertEquals(title, text(form, R.id.titleToolbar));
            type(form, R.id.customer_name, "Mona Adel");
            type(form, R.id.national_id, "29001010101010");
            type(form, R.id.address, "12 Corniche, Alexandria");
            type(form, R.id.line_type, "Bold");
            type(form, R.id.mobile, number);
            type(form, R.id.phone, "01200000001");
            type(form, R.id.office_name, "Raml office");
            // Every field but the advertisement text is filled, so pay is refused with the
            // fill-all toast.
            click(form, R.id.pay);
            assertEquals(context.getString(R.string.fill_all_f), ShadowToast.getTextOfLatestToast());

            type(form, R.id.ad_text, "Flat for rent");
            click(form, R.id.pay);
            // Waits for the quote dialog, whose send button must be visible.
            View send = quoteSend();
            assertEquals(card[4], text(dialogWith(R.id.passport_send), R.id.passport_bill));
            // The expected charge is the total shown in the dialog, not the table's bill.
            BigDecimal total = new BigDecimal(text(dialogWith(R.id.passport_send), R.id.passport_totalCost));
            send.performClick();

            assertEquals(Result.class.getName(), TestSupport.next(form).getComponent().getClassName());
            balance = balance.subtract(total);
            assertEquals(balance, state.balance(signedIn.agent.id));
            StubState.Transaction paid = signedIn.lastTransaction();
            assertEquals(card[1], paid.serviceId);
            // The transaction records the typed mobile number as its account.
            assertEquals(number, paid.account);
            // The receipt is matched by the card's title, the number and the transaction id.
            TestSupport.waitUntil(() -> builtin.paper.getLines().containsAll(List.of(title,
                    "الرقم  : " + number, " رقم العملية : " + paid.id)));
        }
        click(broker, R.id.back);
        assertEquals(Home.class.getName(), shadowOf(broker).getNextStartedActivity().getComponent().getClassName());
    }

    /** "23false" hides the Alexandria card and "24false" the announcement; other entries hide nothing. */
    @Test
    public void privilegesHideCards() {
        // Only false entries hide a card, whichever side of the id the word sits on.
        TestSupport.privileges(context, "23false", "24true");
        Broker broker = launch(Broker.class, new Intent(context, Broker.class));
        assertEquals(View.GONE, broker.findViewById(R.id.broker_alex_only).getVisibility());
        assertEquals(View.VISIBLE, broker.findViewById(R.id.announcement).getVisibility());

        // The second call's entries replace the first, since 23false no longer hides its card; a
        // new screen is launched to read them.
        TestSupport.privileges(context, "false24", "23true");
        broker = launch(Broker.class, new Intent(context, Broker.class));
        assertEquals(View.GONE, broker.findViewById(R.id.announcement).getVisibility());
        assertEquals(View.VISIBLE, broker.findViewById(R.id.broker_alex_only).getVisibility());
    }
}
