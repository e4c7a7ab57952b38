/*
 * Drives the top-up screens under Robolectric. EvriZaCategory opens EvriZa for a direct amount or
 * RenewBundles for a bundle list; EvriZaTotalCategory opens EvriZaTotal, whose paid receipt is
 * printed. Each payment goes through a quote dialog found by dialogWith and a confirm click. It
 * then ends either in shareReceipt, which checks the share intent of the saved image, or in the
 * print-done alert read by alertMessage. The evriZa helper builds EvriZa directly with an int key
 * extra, skipping the category. OneNumberContacts answers the screen's contact lookup so the
 * picked number can be checked in the phone field.
 */
package com.drarevel.edfa3lywallet.Activities.PaymentServices.EvriZa;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import com.drarevel.edfa3lywallet.Activities.Authorization.Login;
import com.drarevel.edfa3lywallet.Activities.MainHome;
import com.drarevel.edfa3lywallet.Activities.Result;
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
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.util.List;

import app.wallet.core.utils.SessionManager;
import stub.printer.BluetoothPrinterStandIn;
import stub.printer.BuiltinPrinterStandIn;
import stub.server.FavoriteEndpoints;
import stub.server.StubState;

import static com.drarevel.edfa3lywallet.Activities.PaymentServices.BillScreens.dialogWith;
import static com.drarevel.edfa3lywallet.Activities.PaymentServices.BillScreens.type;
import static com.drarevel.edfa3lywallet.Activities.PaymentServices.ReceiptPrinters.bluetooth;
import static com.drarevel.edfa3lywallet.Activities.PaymentServices.ReceiptPrinters.interruptPrintWait;
import static com.drarevel.edfa3lywallet.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Area D: airtime top-up (EvriZaCategory, EvriZa), bundles (RenewBundles, Volley) and top-up by
 * total amount (EvriZaTotalCategory, EvriZaTotal, printed), each through quote, payment on the
 * stand-in server and the receipt shared or printed.
 */
@RunWith(RobolectricTestRunner.class)
public class EvriZaTest {

    @Rule
    public final SignedInAgent signedIn = new SignedInAgent();

    private final Context context = RuntimeEnvironment.getApplication();
    private final StubState state = signedIn.state;
    private final StubState.Agent agent = signedIn.agent;
    /**
     * Starting balance; payments are checked as this minus the quoted total.
     */
    private final BigDecimal balance = signedIn.balance;

    @Before
    public void setUp() throws Exception {
        // Runs before each test; shareReceipt ends with TestSupport.assertSaved on the shared
        // image.
        TestSupport.shareableDownloads();
    }

    /** D1: the Orange card opens EvriZa; the top-up is quoted, paid and its receipt shared, then home. */
    @Test
    public void airtimeTopUpIsPaidAndShared() throws Exception {
        EvriZaCategory category = Robolectric.buildActivity(EvriZaCategory.class).setup().get();
        // The card_charge_orange card starts EvriZa; its intent is reused so the screen receives
        // the card's extras.
        category.findViewById(R.id.card_charge_orange).performClick();
        Intent toEvriZa = shadowOf(category).getNextStartedActivity();
        assertEquals(EvriZa.class.getName(), toEvriZa.getComponent().getClassName());

        EvriZa evriZa = Robolectric.buildActivity(EvriZa.class, toEvriZa).setup().get();
        assertEquals(context.getString(R.string.charge_orange), text(evriZa, R.id.titleToolbar));
        type(evriZa, R.id.airch_phnum, "01212345678");
        type(evriZa, R.id.airch_val, "50");
        evriZa.findViewById(R.id.show_details_airCharging).performClick();

        Dialog quote = dialogWith(R.id.passport_totalCost);
        // 52.50 is the 50 typed plus 2.50 in costs, and the balance below drops by this total.
        assertEquals("52.50", text(quote, R.id.passport_totalCost));
        assertEquals("01212345678", text(quote, R.id.phone_number_air));
        quote.findViewById(R.id.yes).performClick();

        // shareReceipt runs before the transaction checks because its wait for the share dialog is
        // what marks the payment as finished.
        Intent chooser = shareReceipt(evriZa, "01212345678");
        StubState.Transaction paid = signedIn.lastTransaction();
        // The payment is recorded under service 37 for this card.
        assertEquals("37", paid.serviceId);
        assertEquals("01212345678", paid.account);
        assertEquals(balance.subtract(new BigDecimal("52.50")), state.balance(agent.id));

        // Feeding the chooser's result back sends the screen to MainHome.
        shadowOf(evriZa).receiveResult(chooser, Activity.RESULT_OK, null);
        assertEquals(MainHome.class.getName(), shadowOf(evriZa).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * D1: favourite button saves the operator's service; the contact icon opens the contacts picker
     * and the chosen contact's number fills the phone field.
     */
    @Test
    public void favouriteAndContactsPicker() throws Exception {
        // Key 1 selects the operator whose favourite is stored under service id 7.
        EvriZa evriZa = evriZa(1);
        evriZa.findViewById(R.id.addFav).performClick();
        TestSupport.waitUntil(() -> context.getString(R.string.addFav).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(FavoriteEndpoints.favorites(state, agent.id).containsKey("7"));

        shadowOf((Application) context).grantPermissions(Manifest.permission.READ_CONTACTS);
        evriZa.findViewById(R.id.contact).performClick();
        Intent pick = shadowOf(evriZa).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals(ContactsContract.Contacts.CONTENT_URI, pick.getData());

        // Registers OneNumberContacts under the contacts authority, so the lookup the screen makes
        // after the pick reads its rows.
        Robolectric.setupContentProvider(OneNumberContacts.class, ContactsContract.AUTHORITY);
        shadowOf(evriZa).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, "7")));
        // The provider returns "010 1234 5678" and the field shows "01012345678", so the screen
        // removes the spaces before filling it.
        assertEquals("01012345678", text(evriZa, R.id.airch_phnum));
    }

    /** The contacts the picker chose from: contact 7 with one number, written with spaces. */
    public static class OneNumberContacts extends android.content.ContentProvider {
        @Override
        public boolean onCreate() {
            // Returning true marks the provider as loaded so Robolectric can serve queries from
            // it.
            return true;
        }

        @Override
        public android.database.Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Two queries are expected. A path starting with /contacts gets contact 7 with
            // HAS_PHONE_NUMBER set to "1". Every other path is treated as the phone lookup.
            android.database.MatrixCursor cursor;
            if (uri.getPath().startsWith("/contacts")) {
                cursor = new android.database.MatrixCursor(new String[]{ContactsContract.Contacts._ID,
                        ContactsContract.Contacts.HAS_PHONE_NUMBER});
                cursor.addRow(new Object[]{"7", "1"});
            } else {
                // Fails the test if the phone lookup selects by anything other than CONTACT_ID
                // equal to 7.
                assertEquals(ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = 7", selection);
                cursor = new android.database.MatrixCursor(new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER});
                // One number row, containing spaces, so the test can see that the screen strips
                // them.
                cursor.addRow(new Object[]{"010 1234 5678"});
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, android.content.ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, android.content.ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * D1 rules: an amount out of 5..200 and a short number are refused with no request; a number of
     * another operator asks first; a quote over the balance offers no payment.
     */
    @Test
    public void topUpRulesAndBalance() throws Exception {
        EvriZa evriZa = evriZa(1);
        type(evriZa, R.id.airch_phnum, "01012345678");
        // 201 is just above the 5..200 range and is refused by a toast before any request.
        type(evriZa, R.id.airch_val, "201");
        evriZa.findViewById(R.id.show_details_airCharging).performClick();
        assertEquals(context.getString(R.string.check_valueCharge), ShadowToast.getTextOfLatestToast());
        // Ten digits with a valid amount of 20, refused by the num_11 toast.
        type(evriZa, R.id.airch_phnum, "0101234567");
        type(evriZa, R.id.airch_val, "20");
        evriZa.findViewById(R.id.show_details_airCharging).performClick();
        assertEquals(context.getString(R.string.num_11), ShadowToast.getTextOfLatestToast());
        // No dialog was opened, so neither refusal got past the local checks.
        assertNull(ShadowDialog.getLatestDialog());

        // A number from a different operator than key 1's first opens an attention dialog with a
        // yesContinue button.
        type(evriZa, R.id.airch_phnum, "01112345678");
        evriZa.findViewById(R.id.show_details_airCharging).performClick();
        Dialog attention = ShadowDialog.getLatestDialog();
        assertTrue(attention.findViewById(R.id.yesContinue) != null);
        // The balance is cut to 10.00, below the 20 amount, before continuing. The quote then
        // hides yes and relabels no with notenough_credit.
        state.setBalance(agent.id, new BigDecimal("10.00"));
        attention.findViewById(R.id.yesContinue).performClick();
        Dialog quote = dialogWith(R.id.passport_totalCost);
        assertEquals(View.GONE, quote.findViewById(R.id.yes).getVisibility());
        assertEquals(context.getString(R.string.notenough_credit), ((Button) quote.findViewById(R.id.no)).getText().toString());
    }

    /** An amount with more digits than a number holds is refused like one out of range. */
    @Test
    public void overlongAmountIsRefused() {
        EvriZa evriZa = evriZa(1);
        type(evriZa, R.id.airch_phnum, "01012345678");
        // 10000000000 is above the int maximum of 2147483647. It gets the same check_valueCharge
        // toast as 201 and opens no dialog.
        type(evriZa, R.id.airch_val, "10000000000");
        evriZa.findViewById(R.id.show_details_airCharging).performClick();
        assertEquals(context.getString(R.string.check_valueCharge), ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
    }

    /** A payment with a session the server no longer knows signs out to Login and charges nothing. */
    @Test
    public void paymentWithStaleSessionSignsOut() throws Exception {
        // Key 4 is used with a 015 number.
        EvriZa evriZa = evriZa(4);
        type(evriZa, R.id.airch_phnum, "01512345678");
        type(evriZa, R.id.airch_val, "10");
        evriZa.findViewById(R.id.show_details_airCharging).performClick();
        Dialog quote = dialogWith(R.id.passport_totalCost);
        // The key changes after the quote is shown, so only the payment meets the stale session.
        agent.secretKey = "sk-other-device";
        quote.findViewById(R.id.yes).performClick();

        Intent next = TestSupport.next(evriZa);
        assertEquals(Login.class.getName(), next.getComponent().getClassName());
        String key = new SessionManager(context).getSecretKey();
        assertTrue(key == null || key.isEmpty());
        // The balance is unchanged, so the refused payment charged nothing.
        assertEquals(balance, state.balance(agent.id));
    }

    /** D2: the Flex card opens RenewBundles; the bundle list loads, the chosen bundle is paid and shared. */
    @Test
    public void bundleIsRenewedAndShared() throws Exception {
        EvriZaCategory category = Robolectric.buildActivity(EvriZaCategory.class).setup().get();
        category.findViewById(R.id.flexVodafone).performClick();
        Intent toBundles = shadowOf(category).getNextStartedActivity();
        // The flexVodafone card starts RenewBundles with ServiceID 605, the id the payment is
        // later recorded under.
        assertEquals("605", toBundles.getStringExtra("ServiceID"));

        RenewBundles bundles = Robolectric.buildActivity(RenewBundles.class, toBundles).setup().get();
        Spinner spinner = bundles.findViewById(R.id.spinnerCardType);
        // The bundle list loads asynchronously, so the adapter is awaited before it is counted.
        TestSupport.waitUntil(() -> spinner.getAdapter() != null);
        assertEquals(3, spinner.getAdapter().getCount());
        // layoutCharge is visible once the list has loaded.
        assertEquals(View.VISIBLE, bundles.findViewById(R.id.layoutCharge).getVisibility());
        spinner.setSelection(1);
        bundles.findViewById(R.id.enquiryCharge).performClick();
        // Even with a bundle chosen, pressing enquiry without a phone gives the fill_all_f toast.
        assertEquals(context.getString(R.string.fill_all_f), ShadowToast.getTextOfLatestToast());

        type(bundles, R.id.airch_phnum, "01098765432");
        bundles.findViewById(R.id.enquiryCharge).performClick();
        Dialog quote = dialogWith(R.id.passport_totalCost);
        // The bundle at position 1 quotes 20.00 with a 22.20 total, which is 2.20 in costs.
        assertEquals("20.00", text(quote, R.id.passport_bill));
        assertEquals("22.20", text(quote, R.id.passport_totalCost));
        quote.findViewById(R.id.yes).performClick();

        shareReceipt(bundles, "01098765432");
        StubState.Transaction paid = signedIn.lastTransaction();
        assertEquals("605", paid.serviceId);
        assertEquals("01098765432", paid.account);
        // compareTo is used so that the scale of the stored amount does not matter.
        assertEquals(0, new BigDecimal("22.20").compareTo(paid.amount));
    }

    /** D3: the total-amount top-up (drawer) is quoted, paid and printed on the built-in printer, then Result. */
    @Test
    public void totalTopUpIsPaidAndPrinted() throws Exception {
        // Sets printer type "wireless" in the session before the screen is built; this test then
        // expects output on the built-in printer. The try/finally stops that printer even when an
        // assertion fails.
        new SessionManager(context).setPrinterType("wireless");
        BuiltinPrinterStandIn printer = TestSupport.builtinPrinter();
        try {
            EvriZaTotalCategory category = Robolectric.buildActivity(EvriZaTotalCategory.class).setup().get();
            category.findViewById(R.id.card_charge_orange).performClick();
            Intent toTotal = shadowOf(category).getNextStartedActivity();
            // card_charge_orange in the total category passes ServiceID 40, the id the payment is
            // recorded under.
            assertEquals("40", toTotal.getStringExtra("ServiceID"));

            EvriZaTotal total = Robolectric.buildActivity(EvriZaTotal.class, toTotal).setup().get();
            type(total, R.id.airch_total, "01277777777");
            type(total, R.id.val_total, "30");
            total.findViewById(R.id.details_totalCharge).performClick();
            Dialog quote = dialogWith(R.id.passport_totalCost);
            // 32.30 is the 30 typed plus 2.30 in costs.
            assertEquals("32.30", text(quote, R.id.passport_totalCost));
            quote.findViewById(R.id.yes).performClick();

            // The donePrint alert appears after payment and printing; its positive button is what
            // leads to Result.
            TestSupport.waitUntil(() -> context.getString(R.string.donePrint).equals(alertMessage()));
            StubState.Transaction paid = signedIn.lastTransaction();
            assertEquals("40", paid.serviceId);
            assertEquals("01277777777", paid.account);
            ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog())
                    .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();

            Intent result = TestSupport.next(total);
            assertEquals(Result.class.getName(), result.getComponent().getClassName());
            // Printing can finish after Result has started, so the paper is polled. The lines
            // checked include the phone, the value, the total and the transaction id, and an image
            // must also have been printed.
            TestSupport.waitUntil(() -> printer.paper.getLines().containsAll(List.of(
                    context.getString(R.string.airChageTotalOrange), "رقم التليفون : 01277777777",
                    "قيمة الشحن : 30", "اجمالي التكلفة : 32.30", "رقم العملية : " + paid.id)));
            assertFalse(printer.paper.getImages().isEmpty());
        } finally {
            printer.stop();
        }
    }

    /** D2: a bundle service other than Vodafone Flex (605) lists the Etisalat Hekia bundles. */
    @Test
    public void otherBundleServiceListsHekia() throws Exception {
        // Service 606 lists a different bundle set, whose first entry is "Hekia 15".
        RenewBundles bundles = Robolectric.buildActivity(RenewBundles.class,
                new Intent(context, RenewBundles.class).putExtra("ServiceID", "606")).setup().get();
        Spinner spinner = bundles.findViewById(R.id.spinnerCardType);
        TestSupport.waitUntil(() -> spinner.getAdapter() != null);
        assertEquals("Hekia 15", spinner.getAdapter().getItem(0).toString());
    }

    /**
     * D3 on a Bluetooth printer: the paid top-up's receipt is drawn and printed on the paired
     * printer, then Result.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void totalTopUpIsPrintedOverBluetooth() throws Exception {
        // Pairs a Bluetooth printer. The test runs with native graphics because the receipt is
        // drawn as an image before printing.
        BluetoothPrinterStandIn printer = bluetooth(context);
        EvriZaTotal total = Robolectric.buildActivity(EvriZaTotal.class,
                new Intent(context, EvriZaTotal.class).putExtra("ServiceID", "26")).setup().get();
        type(total, R.id.airch_total, "01088888888");
        type(total, R.id.val_total, "20");
        total.findViewById(R.id.details_totalCharge).performClick();
        dialogWith(R.id.passport_totalCost).findViewById(R.id.yes).performClick();
        TestSupport.waitUntil(() -> context.getString(R.string.donePrint).equals(alertMessage()));
        assertEquals("26", signedIn.lastTransaction().serviceId);
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog())
                .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();

        // After the done alert is confirmed, a list of paired printers appears; its first item
        // must start with the printer class's NAME.
        TestSupport.waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        android.app.AlertDialog choose = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(choose).getItems()[0].toString().startsWith(BluetoothPrinterStandIn.NAME));
        shadowOf(choose).clickOnItem(0);
        // The drawn receipt arrives as an image on the paired printer's paper.
        TestSupport.waitUntil(() -> !printer.paper.getImages().isEmpty());
        // Result is read only after interruptPrintWait returns true for the named callable.
        TestSupport.waitUntil(() -> interruptPrintWait("app.evriza.click.ReceiptSaveCallable"));
        Intent result = TestSupport.next(total);
        assertEquals(Result.class.getName(), result.getComponent().getClassName());
    }

    private EvriZa evriZa(int key) {
        // The key extra selects the operator; these tests use 1 and 4.
        return Robolectric.buildActivity(EvriZa.class, new Intent(context, EvriZa.class).putExtra("key", key)).setup().get();
    }

    /**
     * After a payment: waits for the share dialog, shares and checks the chooser's ACTION_SEND of
     * the saved receipt image.
     */
    private Intent shareReceipt(Activity activity, String phone) throws InterruptedException {
        // The share button appears only after the payment response, so its presence marks the
        // payment as done.
        TestSupport.waitUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.share) != null);
        assertEquals("Success", ShadowToast.getTextOfLatestToast());
        ShadowDialog.getLatestDialog().findViewById(R.id.share).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Uri image = TestSupport.sent(chooser).getParcelableExtra(Intent.EXTRA_STREAM);
        // The image file name must start with "card" plus the phone number, which ties it to this
        // top-up.
        assertTrue(image.getLastPathSegment().startsWith("card" + phone));
        TestSupport.assertSaved(image);
        return chooser;
    }

    /**
     * Returns null when there is no dialog or no android message view, so the equals check inside
     * waitUntil stays false until the alert shows.
     */
    private static String alertMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView message = dialog == null ? null : dialog.findViewById(android.R.id.message);
        return message == null ? null : message.getText().toString();
    }
}
