/*
 * Drives three charge-card screens under Robolectric, starting from ChargeCardsCategory. open()
 * taps a card and builds the activity from the intent it started. buy() types the phone, checks
 * the quote dialog, confirms it and shares the receipt. assertPaid() checks the last StubState
 * transaction and the balance. Every test shares the agent, StubState and starting balance
 * supplied by the SignedInAgent rule, so each money check is relative to that balance. Spinner
 * adapters, dialogs and toasts appear after asynchronous work, so the tests wait for them with
 * TestSupport.waitUntil instead of reading them at once.
 */
package com.drarevel.edfa3lywallet.Activities.PaymentServices.ChargeCards.ChargeFaka;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import com.drarevel.edfa3lywallet.Activities.MainHome;
import com.drarevel.edfa3lywallet.Activities.PaymentServices.ChargeCards.ChargeCardsCategory;
import com.drarevel.edfa3lywallet.R;
import com.drarevel.edfa3lywallet.SignedInAgent;
import com.drarevel.edfa3lywallet.TestSupport;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;

import stub.server.FavoriteEndpoints;
import stub.server.StubState;

import static com.drarevel.edfa3lywallet.Activities.PaymentServices.BillScreens.dialogWith;
import static com.drarevel.edfa3lywallet.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Area E, jobs E1-E3: Vodafone, Orange "Ahsan Nas" and Etisalat charge cards, from
 * ChargeCardsCategory through the card lists, the quote and the payment on the stand-in server to
 * the receipt shared as an image.
 */
@RunWith(RobolectricTestRunner.class)
public class ChargeFakaTest {

    /**
     * Declared first because the field initializers below read its state, agent and balance during
     * construction, and they run in declaration order.
     */
    @Rule
    public final SignedInAgent signedIn = new SignedInAgent();

    private final Context context = RuntimeEnvironment.getApplication();
    private final StubState state = signedIn.state;
    private final StubState.Agent agent = signedIn.agent;
    /**
     * Balance at the start of the test; each expected balance after a payment is this value minus
     * the quoted total.
     */
    private final BigDecimal balance = signedIn.balance;

    @Before
    public void setUp() throws Exception {
        // Runs before each test; every share path below ends with TestSupport.assertSaved on the
        // image URI that was sent.
        TestSupport.shareableDownloads();
    }

    /** E1: a Vodafone card of the second channel is quoted, paid and shared, then home. */
    @Test
    public void vodafoneCardIsPaidAndShared() throws Exception {
        // open() has already asserted that the category started ChargeVodafoneMard, so this cast
        // is checked before it runs.
        ChargeVodafoneMard vodafone = (ChargeVodafoneMard) open(R.id.mardVod, ChargeVodafoneMard.class);
        Spinner channels = vodafone.findViewById(R.id.spinnerValues);
        Spinner cards = vodafone.findViewById(R.id.spinnerCardType);
        // The card list fills after an asynchronous load, and calling getItem(0) before an adapter
        // exists would throw.
        TestSupport.waitUntil(() -> cards.getAdapter() != null);
        // With the default channel selected, the first card listed is "VF-FLEX 10".
        assertEquals("VF-FLEX 10", cards.getAdapter().getItem(0).toString());
        // Choosing the second channel reloads the cards; waiting for a different first item
        // confirms the reload finished before a card is picked.
        channels.setSelection(1);
        TestSupport.waitUntil(() -> "VF-UNITS 10".equals(cards.getAdapter().getItem(0).toString()));
        // Picks the second card of the reloaded list, which the quote in buy() shows as 25.00.
        cards.setSelection(1);

        // The 27.25 total is the 25.00 card value plus 2.25 in costs. The chooser intent is kept
        // so it can be fed back as a result.
        Intent chooser = buy(vodafone, "01011112222", "25.00", "27.25");
        // The payment is recorded under service 291, and the balance falls by exactly 27.25.
        assertPaid("291", "01011112222", "27.25");
        // Returning RESULT_OK from the chooser sends the screen on to MainHome.
        shadowOf(vodafone).receiveResult(chooser, Activity.RESULT_OK, null);
        assertEquals(MainHome.class.getName(), shadowOf(vodafone).getNextStartedActivity().getComponent().getClassName());
    }

    /** E2: an Orange "Ahsan Nas" card is quoted, paid and shared. */
    @Test
    public void orangeCardIsPaidAndShared() throws Exception {
        ChargeOrangeAhsnNas orange = (ChargeOrangeAhsnNas) open(R.id.mardOrangeAhsnNas, ChargeOrangeAhsnNas.class);
        Spinner cards = orange.findViewById(R.id.spinnerCardType);
        TestSupport.waitUntil(() -> cards.getAdapter() != null);
        // The list has exactly three cards, so index 2 below is the last one.
        assertEquals(3, cards.getAdapter().getCount());
        cards.setSelection(2);

        // 52.50 is the 50.00 card value plus 2.50 in costs. The returned chooser is not needed in
        // this test.
        buy(orange, "01233334444", "50.00", "52.50");
        assertPaid("350", "01233334444", "52.50");
    }

    /** E3: an Etisalat card is quoted, paid and shared. */
    @Test
    public void etisalatCardIsPaidAndShared() throws Exception {
        ChargeEtisalatMard etisalat = (ChargeEtisalatMard) open(R.id.mardEtisalat, ChargeEtisalatMard.class);
        Spinner cards = etisalat.findViewById(R.id.spinnerCardType);
        TestSupport.waitUntil(() -> cards.getAdapter() != null);
        // This screen has no channel spinner, so checking the first card is enough to know the
        // list loaded. The quote then shows 10.00 and a 12.10 total.
        assertEquals("etisalat 10", cards.getAdapter().getItem(0).toString());

        buy(etisalat, "01155556666", "10.00", "12.10");
        assertPaid("292", "01155556666", "12.10");
    }

    /** E1-E3: favourites button saves the card's service; the contact icon opens the contacts picker. */
    @Test
    public void favouriteAndContactsPicker() throws Exception {
        // Built directly rather than through the category, because only the favourite and contact
        // buttons are exercised.
        ChargeEtisalatMard etisalat = Robolectric.buildActivity(ChargeEtisalatMard.class).setup().get();
        etisalat.findViewById(R.id.addFav).performClick();
        // The favourite is saved asynchronously; the addFav toast marks the end of that call
        // before StubState is read.
        TestSupport.waitUntil(() -> context.getString(R.string.addFav).equals(ShadowToast.getTextOfLatestToast()));
        // Favourites are keyed by service id, and 292 is the id that ChargeEtisalatMard's payment
        // is recorded under in etisalatCardIsPaidAndShared.
        assertTrue(FavoriteEndpoints.favorites(state, agent.id).containsKey("292"));

        // The permission is granted before the click, so the next started activity is expected to
        // be the picker.
        shadowOf((Application) context).grantPermissions(Manifest.permission.READ_CONTACTS);
        etisalat.findViewById(R.id.contact).performClick();
        Intent pick = shadowOf(etisalat).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals(ContactsContract.Contacts.CONTENT_URI, pick.getData());
    }

    /**
     * An empty or short number asks again with no request; a payment the balance no longer covers
     * shows the server's message, charges nothing and may be sent again.
     */
    @Test
    public void numberRulesAndPaymentOverBalance() throws Exception {
        ChargeOrangeAhsnNas orange = Robolectric.buildActivity(ChargeOrangeAhsnNas.class).setup().get();
        Spinner cards = orange.findViewById(R.id.spinnerCardType);
        TestSupport.waitUntil(() -> cards.getAdapter() != null);
        // With the phone field empty, the fill_all_f toast is shown at once, so no wait is needed.
        orange.findViewById(R.id.enquiryCharge).performClick();
        assertEquals(context.getString(R.string.fill_all_f), ShadowToast.getTextOfLatestToast());
        ((EditText) orange.findViewById(R.id.airch_phnum)).setText("0123333444");
        orange.findViewById(R.id.enquiryCharge).performClick();
        assertEquals(context.getString(R.string.num_11), ShadowToast.getTextOfLatestToast());
        // Neither refusal opened a dialog, so no quote was requested.
        assertNull(ShadowDialog.getLatestDialog());

        // Transaction count before the payment attempt, compared again after the refusal.
        int before = state.transactions(agent.id).size();
        ((EditText) orange.findViewById(R.id.airch_phnum)).setText("01233334444");
        orange.findViewById(R.id.enquiryCharge).performClick();
        Dialog quote = quote();
        // The balance drops to 5.00 after the quote is already shown, so only the server's check
        // at payment time can refuse the payment.
        state.setBalance(agent.id, new BigDecimal("5.00"));
        Button confirm = quote.findViewById(R.id.yes);
        confirm.performClick();
        // The toast carries the server's message text exactly as it was returned.
        TestSupport.waitUntil(() -> "NotEnoughtCreditMsg".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(before, state.transactions(agent.id).size());
        assertEquals(new BigDecimal("5.00"), state.balance(agent.id));
        // The confirm button stays clickable, so the same quote can be sent again.
        assertTrue(confirm.isClickable());
    }

    /** Opens the category and taps a card; returns the screen it starts. */
    private Activity open(int card, Class<? extends Activity> screen) {
        // Taps the card and asserts which component was started before building it. A wrong
        // mapping therefore fails here rather than as a ClassCastException in the caller.
        ChargeCardsCategory category = Robolectric.buildActivity(ChargeCardsCategory.class).setup().get();
        category.findViewById(card).performClick();
        Intent next = shadowOf(category).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        // Building from the category's own intent passes along every extra the card put into it.
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    /**
     * Types the number, asks for the quote, checks its value and total, pays, waits for the share
     * dialog and shares: checks the chooser's ACTION_SEND of the saved receipt image.
     */
    private Intent buy(Activity screen, String phone, String value, String total) throws Exception {
        ((EditText) screen.findViewById(R.id.airch_phnum)).setText(phone);
        // The phone must be typed before the inquiry; the quote dialog is then found through its
        // total field.
        screen.findViewById(R.id.enquiryCharge).performClick();
        Dialog quote = quote();
        // passport_bill holds the card value and passport_totalCost holds value plus costs, both
        // as two-decimal strings.
        assertEquals(value, text(quote, R.id.passport_bill));
        assertEquals(total, text(quote, R.id.passport_totalCost));
        assertEquals(phone, text(quote, R.id.phone_number_air));
        quote.findViewById(R.id.yes).performClick();

        // The dialog with a share button appears only after the payment response, so its presence
        // marks the payment as done.
        TestSupport.waitUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.share) != null);
        assertEquals("Success", ShadowToast.getTextOfLatestToast());
        ShadowDialog.getLatestDialog().findViewById(R.id.share).performClick();
        // Idling the main looper runs work posted by the share click before the started chooser is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        Uri image = TestSupport.sent(chooser).getParcelableExtra(Intent.EXTRA_STREAM);
        // The image file name contains the phone number, which ties the receipt to this purchase.
        assertTrue(image.getLastPathSegment().contains(phone));
        TestSupport.assertSaved(image);
        return chooser;
    }

    /**
     * amount is compared with compareTo, so a different scale such as 27.250 still passes. The
     * balance is compared with equals, so its scale must match as well.
     */
    private void assertPaid(String serviceId, String phone, String total) {
        StubState.Transaction paid = signedIn.lastTransaction();
        assertEquals(serviceId, paid.serviceId);
        assertEquals(phone, paid.account);
        assertEquals(0, new BigDecimal(total).compareTo(paid.amount));
        assertEquals(balance.subtract(new BigDecimal(total)), state.balance(agent.id));
    }

    /** Waits for the quote dialog (diaolg_evriza) of an inquiry. */
    private static Dialog quote() throws InterruptedException {
        // dialogWith waits for the latest dialog holding passport_totalCost. A visible yes button
        // means the quote offers payment.
        Dialog quote = dialogWith(R.id.passport_totalCost);
        assertEquals(View.VISIBLE, quote.findViewById(R.id.yes).getVisibility());
        return quote;
    }
}
