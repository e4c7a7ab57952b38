/*
 * Tests the financial transactions menu and the screens it opens under Robolectric with native
 * graphics. Each test fills a screen, taps through its confirmation and checks the server state
 * shared through the signed-in rule: balance, transaction count and last transaction. A built-in
 * printer is created before every test and stopped after it, while the Bluetooth tests set up
 * their own printer first. Successful flows end in assertResult, which expects Result opened with
 * the task cleared and no loading dialog left, and in assertPrinted, which waits for the receipt
 * lines on the built-in printer's paper.
 */
package com.drarevel.edfa3lywallet.Activities.PaymentServices.FinancialTransaction;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Spinner;
import androidx.core.content.FileProvider;

import com.drarevel.edfa3lywallet.Activities.Authorization.Login;
import com.drarevel.edfa3lywallet.Activities.Home;
import com.drarevel.edfa3lywallet.Activities.Result;
import com.drarevel.edfa3lywallet.R;
import com.drarevel.edfa3lywallet.SignedInAgent;
import com.drarevel.edfa3lywallet.TestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.math.BigDecimal;
import java.util.List;

import app.bill.details.BillDetails;
import app.wallet.core.utils.SessionManager;
import stub.printer.BluetoothPrinterStandIn;
import stub.printer.BuiltinPrinterStandIn;
import stub.server.StubState;

import static com.drarevel.edfa3lywallet.Activities.PaymentServices.BillScreens.click;
import static com.drarevel.edfa3lywallet.Activities.PaymentServices.BillScreens.dialogWith;
import static com.drarevel.edfa3lywallet.Activities.PaymentServices.BillScreens.follow;
import static com.drarevel.edfa3lywallet.Activities.PaymentServices.BillScreens.launch;
import static com.drarevel.edfa3lywallet.Activities.PaymentServices.BillScreens.type;
import static com.drarevel.edfa3lywallet.Activities.PaymentServices.ReceiptPrinters.bluetooth;
import static com.drarevel.edfa3lywallet.Activities.PaymentServices.ReceiptPrinters.printOverBluetooth;
import static com.drarevel.edfa3lywallet.TestSupport.next;
import static com.drarevel.edfa3lywallet.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Area J, the financial transactions menu and the screens it opens that print their receipt
 * (J1-J6): the menu's cards, Orange Money activation, a payment machine's charge, a bank
 * installment, an "other" service by account number and a OneCard recharge, each paid on the
 * stand-in server and printed on the printer of the session's type, then Result.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FinancialTransactionsMenuTest {

    @Rule
    public final SignedInAgent signedIn = new SignedInAgent();

    private final Context context = RuntimeEnvironment.getApplication();
    private final StubState state = signedIn.state;
    private final StubState.Agent agent = signedIn.agent;
    private final BigDecimal balance = signedIn.balance;
    /**
     * Set anew by setUp for every test and stopped by tearDown; assertPrinted reads its paper.
     */
    private BuiltinPrinterStandIn builtin;

    @Before
    public void setUp() throws Exception {
        builtin = TestSupport.builtinPrinter();
    }

    @After
    public void tearDown() throws Exception {
        // This stays null when builtinPrinter threw in setUp, and JUnit still runs the @After
        // method then, so there is nothing to stop.
        if (builtin != null) {
            builtin.stop();
        }
    }

    /** J1: each card of the menu opens its screen with what that screen reads; a privilege hides its card. */
    @Test
    public void menuCardsOpenTheirScreens() {
        // The privilege setting is applied before the menu is launched, so the menu reads it as it
        // builds its cards. Here it hides the Aman machine card while Fawry stays visible, and the
        // finally block clears it so later tests start without it.
        TestSupport.privileges(context, "false204");
        try {
            FinancialTransactionsCategory menu = launch(FinancialTransactionsCategory.class,
                    new Intent(context, FinancialTransactionsCategory.class));
            assertEquals(View.GONE, menu.findViewById(R.id.machineAman).getVisibility());
            assertEquals(View.VISIBLE, menu.findViewById(R.id.fawry).getVisibility());

            // The three wallet cards open the same screen and differ only by the serviceID extra.
            assertEquals("73", opens(menu, R.id.orange_mone, FinancialTransaction.class).getStringExtra("serviceID"));
            assertEquals("74", opens(menu, R.id.vodafone_cash, FinancialTransaction.class).getStringExtra("serviceID"));
            assertEquals("75", opens(menu, R.id.etisalt_cash, FinancialTransaction.class).getStringExtra("serviceID"));
            assertEquals("fawry", opens(menu, R.id.fawry, MachineCharge.class).getStringExtra("typeMachine"));
            opens(menu, R.id.active_orangeMoney, ActiveOrangeMoney.class);
            opens(menu, R.id.payBankEgypt, PayEgyptBank.class);
            opens(menu, R.id.bTech, BTechBill.class);
            opens(menu, R.id.back, Home.class);
        } finally {
            TestSupport.clearPrivileges(context);
        }
    }

    /** J2: Orange Money activation with the two ID photos picked from the gallery, printed over Bluetooth. */
    @Test
    public void orangeMoneyActivationIsSentAndPrintedOverBluetooth() throws Exception {
        // Prepared before the screen is launched; printOverBluetooth later drives the print on it.
        BluetoothPrinterStandIn printer = bluetooth(context);
        ActiveOrangeMoney activation = launch(ActiveOrangeMoney.class, new Intent(context, ActiveOrangeMoney.class));
        type(activation, R.id.phone_orange, "01234567890");
        type(activation, R.id.name_orange, "Customer");
        type(activation, R.id.nationalID_orange, "29001011234567");
        click(activation, R.id.active_orange);
        // Tapping activate with the three fields filled but no photos is stopped by the toast
        // asking for two images.
        assertEquals(context.getString(R.string.add_twoImage), ShadowToast.getTextOfLatestToast());

        pickImage(activation, R.id.upload1, R.id.image1_user);
        pickImage(activation, R.id.upload2, R.id.image2_user);
        // Cancelling the second photo brings its upload button back, so that photo is picked again
        // before activating.
        click(activation, R.id.cancale2);
        assertEquals(View.VISIBLE, activation.findViewById(R.id.upload2).getVisibility());
        pickImage(activation, R.id.upload2, R.id.image2_user);
        // Counted beforehand so the check after activation proves exactly one transaction was
        // added.
        int before = state.transactions(agent.id).size();
        click(activation, R.id.active_orange);

        printOverBluetooth(printer, "app.payment.callbacks.");
        assertResult(activation);
        assertEquals(context.getString(R.string.paiddone), ShadowToast.getTextOfLatestToast());
        assertEquals(before + 1, state.transactions(agent.id).size());
        assertEquals("01234567890", signedIn.lastTransaction().account);
        // The activation is recorded against the phone number, but the balance is unchanged, so it
        // charges nothing.
        assertEquals(balance, state.balance(agent.id));
    }

    /** J3: a Fawry machine charged: fee quote, confirmation, payment, receipt on the built-in printer. */
    @Test
    public void machineChargeIsPaidAndPrinted() throws Exception {
        MachineCharge charge = launch(MachineCharge.class, new Intent(context, MachineCharge.class).putExtra("typeMachine", "fawry"));
        assertEquals(context.getString(R.string.machineFawry), text(charge, R.id.titleToolbar));
        type(charge, R.id.numMachine, "M-7788");
        type(charge, R.id.typeMachine, "POS");
        type(charge, R.id.valueMachine, "500");
        click(charge, R.id.enquiryFawry);
        // The notes are left empty on the first try, and the fill-all-fields toast shows that all
        // four fields are required.
        assertEquals(context.getString(R.string.fill_all_f), ShadowToast.getTextOfLatestToast());
        type(charge, R.id.notesMachine, "Shop 4");
        click(charge, R.id.enquiryFawry);
        Dialog confirm = dialogWith(R.id.yes_fin);
        // For an amount of 500 the dialog shows 507.0, and the balance below drops by 507.00, so
        // the fee added to the amount is 7.
        assertEquals("507.0", text(confirm, R.id.total_fin));
        confirm.findViewById(R.id.yes_fin).performClick();

        assertResult(charge);
        assertEquals(balance.subtract(new BigDecimal("507.00")), state.balance(agent.id));
        // The fawry machine type is recorded as service 164, with the machine number as its
        // account.
        assertEquals("164", signedIn.lastTransaction().serviceId);
        assertEquals("M-7788", signedIn.lastTransaction().account);
        // Expected lines must match the printed lines exactly, including their leading spaces.
        assertPrinted(context.getString(R.string.machineFawry), " رقم الماكينة : M-7788", " المبلغ : 500",
                " رقم العملية : " + signedIn.lastTransaction().id);
    }

    /** J3: the balance runs short before the charge: the server's message, the dialog closed, confirm again possible. */
    @Test
    public void machineChargeOverBalanceIsRefused() throws Exception {
        MachineCharge charge = launch(MachineCharge.class, new Intent(context, MachineCharge.class).putExtra("typeMachine", "aman"));
        type(charge, R.id.numMachine, "A-1");
        type(charge, R.id.typeMachine, "POS");
        type(charge, R.id.valueMachine, "900");
        type(charge, R.id.notesMachine, "-");
        click(charge, R.id.enquiryFawry);
        Dialog confirm = dialogWith(R.id.yes_fin);
        // The balance is cut after the quote but before confirming, so the refusal comes from the
        // payment step and leaves the 100.00 untouched.
        state.setBalance(agent.id, new BigDecimal("100.00"));
        confirm.findViewById(R.id.yes_fin).performClick();

        TestSupport.waitUntil(() -> "NotEnoughtCreditMsg".equals(ShadowToast.getTextOfLatestToast()));
        // The refusal also closes the confirmation dialog and frees enquiry, so the user can ask
        // again.
        assertFalse(confirm.isShowing());
        assertTrue(charge.findViewById(R.id.enquiryFawry).isClickable());
        assertEquals(new BigDecimal("100.00"), state.balance(agent.id));
        assertNull(shadowOf(charge).getNextStartedActivity());
    }

    /** J3: an amount the server refuses: its message, the enquiry free again, nothing charged. */
    @Test
    public void machineChargeRefusedAmountShowsTheMessage() throws Exception {
        MachineCharge charge = launch(MachineCharge.class, new Intent(context, MachineCharge.class).putExtra("typeMachine", "fawry"));
        type(charge, R.id.numMachine, "M-7788");
        type(charge, R.id.typeMachine, "POS");
        // A lone dot is typed as the amount, which brings back the server's Invalid Amount message
        // with no charge made.
        type(charge, R.id.valueMachine, ".");
        type(charge, R.id.notesMachine, "Shop 4");
        click(charge, R.id.enquiryFawry);

        TestSupport.waitUntil(() -> "Invalid Amount".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(charge.findViewById(R.id.enquiryFawry).isClickable());
        assertEquals(balance, state.balance(agent.id));
    }

    /**
     * J4: a bank installment: fee and contract in one tap, receipt on the built-in printer; the
     * balance drops by the total printed (the amount and its commission).
     */
    @Test
    public void bankInstallmentIsPaidAndPrinted() throws Exception {
        PayEgyptBank bank = launch(PayEgyptBank.class, new Intent(context, PayEgyptBank.class));
        type(bank, R.id.name_egy, "Customer");
        type(bank, R.id.nationalID_egy, "29001011234567");
        type(bank, R.id.phone_egy, "01055544433");
        type(bank, R.id.amount_egy, "1000");
        click(bank, R.id.pay_egy);

        assertResult(bank);
        // Adding the commission to 1000 gives 1005.0, the same total printed below. BigDecimal
        // equality also compares scale, so the expected value's scale has to match that of the
        // stored balance.
        assertEquals(balance.subtract(new BigDecimal("1005.0")), state.balance(agent.id));
        // The contract call is recorded with AddNewContract as its service id and the phone as its
        // account.
        assertEquals("AddNewContract", signedIn.lastTransaction().serviceId);
        assertEquals("01055544433", signedIn.lastTransaction().account);
        assertPrinted("الرقم  : 01055544433", " قيمة الفاتورة : 1000", " اجمالي التكلفة : 1005.0",
                " رقم العملية : " + signedIn.lastTransaction().id);
    }

    /** J4: a session the server no longer knows ends in Login, signed out, nothing charged. */
    @Test
    public void bankInstallmentWithStaleSessionSignsOut() throws Exception {
        // Changing the agent's key on the server side leaves the app's stored key unmatched, so
        // the payment is answered as for a session the server no longer knows.
        agent.secretKey = "sk-other-device";
        PayEgyptBank bank = launch(PayEgyptBank.class, new Intent(context, PayEgyptBank.class));
        type(bank, R.id.name_egy, "Customer");
        type(bank, R.id.nationalID_egy, "29001011234567");
        type(bank, R.id.phone_egy, "01055544433");
        type(bank, R.id.amount_egy, "1000");
        click(bank, R.id.pay_egy);

        assertEquals(Login.class.getName(), next(bank).getComponent().getClassName());
        // The stored key may be cleared either to null or to an empty string, and both count as
        // signed out.
        String key = new SessionManager(context).getSecretKey();
        assertTrue(key == null || key.isEmpty());
        assertEquals(balance, state.balance(agent.id));
    }

    /** J4: an amount the server refuses: its message, no loading left, pay free again, nothing charged. */
    @Test
    public void bankInstallmentRefusedAmountShowsTheMessage() throws Exception {
        PayEgyptBank bank = launch(PayEgyptBank.class, new Intent(context, PayEgyptBank.class));
        type(bank, R.id.name_egy, "Customer");
        type(bank, R.id.nationalID_egy, "29001011234567");
        type(bank, R.id.phone_egy, "01055544433");
        type(bank, R.id.amount_egy, ".");
        click(bank, R.id.pay_egy);

        TestSupport.waitUntil(() -> "Invalid Amount".equals(ShadowToast.getTextOfLatestToast()));
        // A refused payment must also dismiss its loading spinner, not only show the message.
        assertNoLoadingLeft();
        assertTrue(bank.findViewById(R.id.pay_egy).isClickable());
        assertEquals(balance, state.balance(agent.id));
    }

    /** J5: CashU by account number: inquiry, confirmation, payment, receipt printed over Bluetooth. */
    @Test
    public void otherServiceIsPaidAndPrintedOverBluetooth() throws Exception {
        BluetoothPrinterStandIn printer = bluetooth(context);
        FinancialTransactionOther other = launch(FinancialTransactionOther.class, new Intent(context, FinancialTransactionOther.class)
                .putExtra("ServiceID", "455").putExtra("ServiceName", context.getString(R.string.cashU)));
        // For this service the number field is labelled as an account number.
        assertEquals(context.getString(R.string.num_account), text(other, R.id.textNumber));
        type(other, R.id.number, "4550033");
        click(other, R.id.enquiry);
        Dialog confirm = dialogWith(R.id.yes_fin);
        assertEquals("133.00", text(confirm, R.id.fin_amount));
        // The total is read from the dialog so the balance check holds whatever commission was
        // added to 133.00.
        BigDecimal total = new BigDecimal(text(confirm, R.id.total_fin));
        confirm.findViewById(R.id.yes_fin).performClick();

        printOverBluetooth(printer, "app.payment.callbacks.");
        assertResult(other);
        assertEquals(balance.subtract(total), state.balance(agent.id));
        assertEquals("4550033", signedIn.lastTransaction().account);
    }

    /** J6: OneCard recharge: the chosen card's price inquired, paid, receipt on the built-in printer. */
    @Test
    public void oneCardIsInquiredPaidAndPrinted() throws Exception {
        OneCardInquiry inquiry = launch(OneCardInquiry.class, new Intent(context, OneCardInquiry.class));
        ((Spinner) inquiry.findViewById(R.id.spinner_amount)).setSelection(1);
        type(inquiry, R.id.edit_num, "ONE-123");
        type(inquiry, R.id.edit_phone, "01077788899");
        click(inquiry, R.id.inq_oneCard);

        Intent toPay = next(inquiry);
        // Choosing index 1 of the amount spinner above yields an inquired amount of 175.00,
        // carried to the pay screen inside the BillDetails extra.
        assertEquals("175.00", ((BillDetails) toPay.getParcelableExtra("BillDetails")).getAmount());
        OneCardPay pay = follow(OneCardPay.class, toPay);
        assertEquals("ONE-123", text(pay, R.id.numAcc_oneCard));
        BigDecimal total = new BigDecimal(text(pay, R.id.total_oneCard));
        click(pay, R.id.pay_oneCard);

        assertResult(pay);
        assertEquals(balance.subtract(total), state.balance(agent.id));
        // Recorded as service 27 with the phone, not the card number, as its account; the card
        // number ONE-123 only appears on the pay screen.
        assertEquals("27", signedIn.lastTransaction().serviceId);
        assertEquals("01077788899", signedIn.lastTransaction().account);
        assertPrinted("الرقم  : 01077788899", " رقم العملية : " + signedIn.lastTransaction().id);

        click(pay, R.id.back);
        // Back from the pay screen returns to the inquiry, not to the menu.
        assertEquals(OneCardInquiry.class.getName(), shadowOf(pay).getNextStartedActivity().getComponent().getClassName());
    }

    /** Clicks a card of the menu and returns the intent of the screen it opened. */
    private static Intent opens(Activity menu, int card, Class<?> screen) {
        click(menu, card);
        // Robolectric's getNextStartedActivity removes the intent it returns, so calls made one
        // after another each see only the screen opened by the latest card.
        Intent intent = shadowOf(menu).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Taps the upload image, answers the gallery with a PNG of the device's storage and checks the preview. */
    private void pickImage(ActiveOrangeMoney activation, int upload, int preview) throws Exception {
        click(activation, upload);
        Intent pick = shadowOf(activation).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("image/*", pick.getType());
        // The view id in the file name keeps the two photos in separate files.
        File photo = new File(Environment.getExternalStorageDirectory(), "id" + upload + ".png");
        // A small 40 by 30 grey bitmap saved as PNG gives the gallery answer real image content.
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.GRAY);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The authority must be the one the app registers, because FileProvider.getUriForFile
        // throws IllegalArgumentException for a file outside its configured paths.
        Uri uri = FileProvider.getUriForFile(context, "com.drarevel.edfa3lywallet.provider", photo);
        // The gallery result arrives as RESULT_OK, with the content URI as its data.
        shadowOf(activation).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
        assertEquals(View.VISIBLE, activation.findViewById(preview).getVisibility());
        // A picked photo swaps the upload button for its preview.
        assertEquals(View.GONE, activation.findViewById(upload).getVisibility());
    }

    /** Waits for Result, opened with the task cleared. */
    private static Intent assertResult(Activity screen) throws InterruptedException {
        Intent result = next(screen);
        assertEquals(Result.class.getName(), result.getComponent().getClassName());
        // The flag is tested by bitmask because other flags may be set alongside it.
        assertTrue((result.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertNoLoadingLeft();
        return result;
    }

    /** Waits until the built-in printer has printed these lines, the logo and the footer. */
    private void assertPrinted(String... lines) throws InterruptedException {
        // Each check needs every given line present exactly, plus one line containing the footer
        // phrase; the order of the lines is not checked.
        TestSupport.waitUntil(() -> builtin.paper.getLines().containsAll(List.of(lines))
                && builtin.paper.getLines().stream().anyMatch(line -> line.contains("خدمة العملاء")));
        // A non-empty image list shows that the logo was printed.
        assertFalse(builtin.paper.getImages().isEmpty());
    }

    /** No loading dialog (a spinner alone) is left showing once the screen is done. */
    static void assertNoLoadingLeft() {
        // getShownDialogs can still list dialogs that have since been dismissed, so only those
        // still showing count.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            ViewGroup content = dialog.findViewById(android.R.id.content);
            // The check fails only for a showing dialog whose first content child is a
            // ProgressBar, so confirmation dialogs with other content pass.
            assertFalse(dialog.isShowing() && content.getChildAt(0) instanceof ProgressBar);
        }
    }
}
