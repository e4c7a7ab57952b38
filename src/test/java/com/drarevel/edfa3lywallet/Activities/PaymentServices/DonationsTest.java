/*
 * Exercises the Donations activity, which hosts one fragment in frame_donations. Without a
 * ServiceId extra it shows the charity list; with one it goes straight to the matching donation
 * fragment. Each payment test fills a fragment's fields and starts the inquiry, then hands over to
 * payAndShare. payAndShare confirms the quote, checks the charge and transaction in StubState, and
 * checks the shared receipt intent. shown() idles the main looper before reading the fragment,
 * because fragment transactions are committed asynchronously. Refusal tests check that the balance
 * and transaction count stay as the SignedInAgent rule left them.
 */
package com.drarevel.edfa3lywallet.Activities.PaymentServices;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import org.robolectric.RuntimeEnvironment;

import com.drarevel.edfa3lywallet.Activities.Authorization.Login;
import com.drarevel.edfa3lywallet.Activities.MainHome;
import com.drarevel.edfa3lywallet.R;
import com.drarevel.edfa3lywallet.SignedInAgent;
import com.drarevel.edfa3lywallet.TestSupport;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;

import app.donation.ui.BeitZakahFragment;
import app.donation.ui.DonationFragment;
import app.donation.ui.DonationsFragment;
import app.donation.ui.EgyptDonationFragment;
import app.donation.ui.FoodBankFragment;
import app.wallet.core.utils.SessionManager;
import stub.server.StubState;

import static com.drarevel.edfa3lywallet.Activities.PaymentServices.BillScreens.click;
import static com.drarevel.edfa3lywallet.Activities.PaymentServices.BillScreens.launch;
import static com.drarevel.edfa3lywallet.Activities.PaymentServices.BillScreens.quoteSend;
import static com.drarevel.edfa3lywallet.Activities.PaymentServices.BillScreens.type;
import static com.drarevel.edfa3lywallet.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Area M, donations: the Donations host, its charity list and the four donation screens, each
 * through inquiry, payment on the stand-in server and the receipt card shared as an image.
 */
@RunWith(RobolectricTestRunner.class)
public class DonationsTest {

    @Rule
    public final SignedInAgent signedIn = new SignedInAgent();

    private final Context context = RuntimeEnvironment.getApplication();
    private final StubState state = signedIn.state;
    private final StubState.Agent agent = signedIn.agent;
    /**
     * Starting balance; payAndShare expects it to fall by exactly the quoted total.
     */
    private final BigDecimal balance = signedIn.balance;

    @Before
    public void setUp() throws Exception {
        // Runs before each test; payAndShare ends with TestSupport.assertSaved on the shared
        // image.
        TestSupport.shareableDownloads();
    }

    /** M1: the list opens each kind of donation screen; the toolbar back goes home. */
    @Test
    public void charityListOpensTheDonationScreens() {
        Donations donations = launch(Donations.class, new Intent(context, Donations.class));
        // Without a ServiceId extra, the host starts on DonationsFragment.
        assertTrue(shown(donations) instanceof DonationsFragment);

        click(donations, R.id.liveEgypt);
        assertTrue(shown(donations) instanceof EgyptDonationFragment);

        // A fresh activity is launched for each card, because tapping a card replaces the list
        // fragment.
        donations = launch(Donations.class, new Intent(context, Donations.class));
        click(donations, R.id.resla_club);
        Fragment charity = shown(donations);
        assertTrue(charity instanceof DonationFragment);
        // The resla_club card passes service 180 to DonationFragment as the ServiceID argument and
        // puts the charity's name in the toolbar.
        assertEquals("180", charity.getArguments().getString("ServiceID"));
        assertEquals(context.getString(R.string.resla_club), text(donations, R.id.titleToolbar));
        // For this charity the donation-type spinner holds four entries.
        assertEquals(4, ((Spinner) donations.findViewById(R.id.spinnerDonationType)).getAdapter().getCount());

        donations = launch(Donations.class, new Intent(context, Donations.class));
        click(donations, R.id.back);
        assertEquals(MainHome.class.getName(), shadowOf(donations).getNextStartedActivity().getComponent().getClassName());
    }

    /** M1: MainHome's carousel and Favorites pass ServiceId and skip the list. */
    @Test
    public void serviceIdExtraSkipsTheList() {
        // Service ids 28, 29 and 30 each open their own fragment, and 169 opens the generic
        // DonationFragment.
        assertTrue(shown(launch(Donations.class, service("28", false))) instanceof FoodBankFragment);
        assertTrue(shown(launch(Donations.class, service("29", false))) instanceof EgyptDonationFragment);
        assertTrue(shown(launch(Donations.class, service("30", false))) instanceof BeitZakahFragment);
        Donations hospital = launch(Donations.class, service("169", false));
        assertTrue(shown(hospital) instanceof DonationFragment);
        // hasChildren false hides the whole donation-type row.
        assertEquals(View.GONE, hospital.findViewById(R.id.linDonationType).getVisibility());
    }

    /** M1: a charity the agent has no privilege for ("false" + its id) is hidden, no other. */
    @Test
    public void privilegeHidesOnlyItsCard() {
        // A privilege entry of "false" followed by a service id hides that card. The finally block
        // clears it so later tests see every card.
        TestSupport.privileges(context, "false171");
        try {
            Donations donations = launch(Donations.class, new Intent(context, Donations.class));
            // Only card 171 is hidden; the two cards checked next stay visible.
            assertEquals(View.GONE, donations.findViewById(R.id.oncology_institute).getVisibility());
            assertEquals(View.VISIBLE, donations.findViewById(R.id.foodBank).getVisibility());
            assertEquals(View.VISIBLE, donations.findViewById(R.id.hospital_500).getVisibility());
        } finally {
            TestSupport.clearPrivileges(context);
        }
    }

    /** M2: food bank: the chosen type fixes the amount; inquiry, payment, receipt shared. */
    @Test
    public void foodBankDonationIsPaidAndShared() throws Exception {
        Donations donations = launch(Donations.class, service("28", false));
        // The value field is already filled for the default type before anything is typed.
        assertEquals("150", text(donations, R.id.valueOf_donations_foodBank));
        type(donations, R.id.name_in_foodbank, "Donor");
        type(donations, R.id.phone_in_foodBank, "01011111111");
        click(donations, R.id.enquiry_food_bank);

        // payAndShare reads the total from the quote instead of a fixed figure, so the fixed 150
        // amount needs no special case.
        payAndShare(donations, "28", "01011111111");
    }

    /** M3: Tahya Misr: project chosen, inquiry, payment, receipt shared; added to favourites. */
    @Test
    public void egyptDonationIsPaidAndShared() throws Exception {
        Donations donations = launch(Donations.class, service("29", false));
        // The favourite is added before the form is filled, and the toast wait ensures that call
        // has finished.
        click(donations, R.id.addFav);
        TestSupport.waitUntil(() -> context.getString(R.string.addFav).equals(ShadowToast.getTextOfLatestToast()));

        ((Spinner) donations.findViewById(R.id.spinner_egypt)).setSelection(2);
        type(donations, R.id.eg_name, "Donor");
        type(donations, R.id.eg_phnum, "01022222222");
        type(donations, R.id.eg_val, "75");
        click(donations, R.id.eg_pay);

        payAndShare(donations, "29", "01022222222");
        // The spinner was set to position 2, and after payment the fragment holds projectId "3".
        assertEquals("3", ((EgyptDonationFragment) shown(donations)).projectId);
    }

    /** M4: Beit El-Zakah: house chosen, inquiry, payment, receipt shared. */
    @Test
    public void beitZakahDonationIsPaidAndShared() throws Exception {
        Donations donations = launch(Donations.class, service("30", false));
        type(donations, R.id.beit_name, "Donor");
        type(donations, R.id.phone_num_beitZakah, "01033333333");
        type(donations, R.id.value_beitZakah, "40");
        click(donations, R.id.pay_beitZakah);

        payAndShare(donations, "30", "01033333333");
        // No house is picked in this test, and after payment beitTypeId is "1".
        assertEquals("1", ((BeitZakahFragment) shown(donations)).beitTypeId);
    }

    /** Beit El-Zakah left while its quote is on the way: the late answer is dropped, with no crash. */
    @Test
    public void answerAfterBeitZakahIsLeftIsDropped() throws Exception {
        Donations donations = launch(Donations.class, service("30", false));
        type(donations, R.id.beit_name, "Donor");
        type(donations, R.id.phone_num_beitZakah, "01033333333");
        type(donations, R.id.value_beitZakah, "40");
        // leaveBeforeTheAnswer clicks pay and leaves the screen before the reply arrives; the
        // unchanged balance shows nothing was charged.
        TestSupport.leaveBeforeTheAnswer(donations, R.id.frame_donations, R.id.pay_beitZakah);
        assertEquals(balance, state.balance(agent.id));
    }

    /**
     * M5: a foundation with donation types: the chosen type goes with the payment; the receipt is
     * shared and the return from the chooser goes home.
     */
    @Test
    public void foundationDonationWithTypeIsPaidAndShared() throws Exception {
        // hasChildren true keeps the donation-type spinner in play for service 180.
        Donations donations = launch(Donations.class, service("180", true));
        ((Spinner) donations.findViewById(R.id.spinnerDonationType)).setSelection(1);
        type(donations, R.id.DonationValue, "60");
        type(donations, R.id.userPhone, "01044444444");
        click(donations, R.id.donation_inq);

        Intent chooser = payAndShare(donations, "180", "01044444444");
        // Type position 1 is sent with the payment, and the fragment keeps extraInfo "411".
        assertEquals("411", ((DonationFragment) shown(donations)).extraInfo);

        // A result code of 0 (RESULT_CANCELED) from the chooser still leads to MainHome, so going
        // home does not depend on RESULT_OK.
        shadowOf(donations).receiveResult(chooser, 0, null);
        assertEquals(MainHome.class.getName(), shadowOf(donations).getNextStartedActivity().getComponent().getClassName());
    }

    /** An empty field stops the inquiry with a message: no request, no dialog, nothing charged. */
    @Test
    public void emptyFieldAsksToFillAll() {
        Donations donations = launch(Donations.class, service("30", false));
        type(donations, R.id.beit_name, "Donor");
        type(donations, R.id.value_beitZakah, "40");
        // The phone is left empty, so the fill_all_f check refuses before any request is sent.
        click(donations, R.id.pay_beitZakah);

        assertEquals(context.getString(R.string.fill_all_f), ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(balance, state.balance(agent.id));
    }

    /**
     * A quote over the balance offers no payment; a payment the balance no longer covers shows the
     * server's message and may be sent again.
     */
    @Test
    public void paymentOverBalanceIsRefused() throws Exception {
        // The balance is set to 10.00 before launch, so the first quote of 500 exceeds it.
        state.setBalance(agent.id, new BigDecimal("10.00"));
        int before = state.transactions(agent.id).size();
        Donations donations = launch(Donations.class, service("29", false));
        type(donations, R.id.eg_name, "Donor");
        type(donations, R.id.eg_phnum, "01055555555");
        type(donations, R.id.eg_val, "500");
        click(donations, R.id.eg_pay);
        TestSupport.waitUntil(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.passport_send) != null);
        // When the quote is above the balance, the inquiry still shows the quote but hides
        // passport_send.
        assertEquals(View.GONE, ShadowDialog.getLatestDialog().findViewById(R.id.passport_send).getVisibility());

        ShadowDialog.getLatestDialog().dismiss();
        // Restoring the balance makes the second quote payable; the balance is drained again only
        // after the send button is shown.
        state.setBalance(agent.id, balance);
        click(donations, R.id.eg_pay);
        Button send = quoteSend();
        state.setBalance(agent.id, new BigDecimal("10.00"));
        send.performClick();

        // The server's refusal text is shown as returned, and balance and count stay at their
        // values from before the payment.
        TestSupport.waitUntil(() -> "No Enough Balance".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(new BigDecimal("10.00"), state.balance(agent.id));
        assertEquals(before, state.transactions(agent.id).size());
        // The send button stays clickable, so the payment can be sent again.
        assertTrue(send.isClickable());
    }

    /** A session the server no longer knows at payment time ends in Login, signed out. */
    @Test
    public void paymentWithStaleSessionSignsOut() throws Exception {
        Donations donations = launch(Donations.class, service("28", false));
        type(donations, R.id.name_in_foodbank, "Donor");
        type(donations, R.id.phone_in_foodBank, "01066666666");
        click(donations, R.id.enquiry_food_bank);
        Button send = quoteSend();
        // Replacing the server's secret key makes the stored session unknown at payment time.
        agent.secretKey = "sk-other-device";
        send.performClick();

        Intent next = TestSupport.next(donations);
        assertEquals(Login.class.getName(), next.getComponent().getClassName());
        // Both a null and an empty stored key count as signed out.
        assertTrue(new SessionManager(context).getSecretKey() == null
                || new SessionManager(context).getSecretKey().isEmpty());
        // The balance is unchanged because the payment was refused before any charge.
        assertEquals(balance, state.balance(agent.id));
    }

    /**
     * After an inquiry has been started: waits for the quote, pays it, checks the charge and the
     * transaction, shares the receipt and checks the chooser's ACTION_SEND of the saved image.
     */
    private Intent payAndShare(Donations donations, String serviceId, String phone) throws Exception {
        // quoteSend waits for the quote dialog and returns its send button, so the latest dialog
        // is that quote.
        Button send = quoteSend();
        Dialog quote = ShadowDialog.getLatestDialog();
        // The total is parsed from the dialog text, so the balance check follows whatever total
        // the server quoted.
        BigDecimal total = new BigDecimal(((TextView) quote.findViewById(R.id.passport_totalCost)).getText().toString());
        // A positive total stops a quote that charges nothing from passing the balance check
        // trivially.
        assertTrue(total.signum() > 0);
        send.performClick();

        // The share button appears only once the payment has succeeded.
        TestSupport.waitUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.share) != null);
        assertEquals(context.getString(R.string.paiddone), ShadowToast.getTextOfLatestToast());
        assertEquals(balance.subtract(total), state.balance(agent.id));
        StubState.Transaction paid = signedIn.lastTransaction();
        assertEquals(serviceId, paid.serviceId);
        assertEquals(phone, paid.account);

        ShadowDialog.getLatestDialog().findViewById(R.id.share).performClick();
        Intent chooser = shadowOf(donations).getNextStartedActivity();
        // TestSupport.sent extracts the ACTION_SEND intent wrapped in the chooser.
        Intent send2 = TestSupport.sent(chooser);
        assertEquals("image/*", send2.getType());
        Uri image = send2.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", image.getScheme());
        assertTrue(image.getLastPathSegment().startsWith("card" + phone));
        // The read-permission flag must be set so the receiving app can open the content URI.
        assertTrue((send2.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        TestSupport.assertSaved(image);
        return chooser;
    }

    /**
     * Builds the intent used by MainHome's carousel and Favorites. ServiceId selects the fragment,
     * and hasChildren shows or hides the donation-type row.
     */
    private Intent service(String serviceId, boolean hasChildren) {
        return new Intent(context, Donations.class).putExtra("ServiceId", serviceId)
                .putExtra("ServiceName", "Donation " + serviceId).putExtra("hasChildren", hasChildren);
    }

    private static Fragment shown(Donations donations) {
        // Idling the main looper commits any pending fragment transaction before frame_donations
        // is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return donations.getSupportFragmentManager().findFragmentById(R.id.frame_donations);
    }
}
