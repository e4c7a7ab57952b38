/*
 * Drives three payment screens end to end under Robolectric against StubState, the server state
 * held by the SignedInAgent rule: FinancialTransaction for wallet transfers, and BTechBill and
 * HousingDevelopmentBank for installments. Each test launches a screen with BillScreens.launch,
 * types into its fields and clicks, then takes the confirmation from dialogWith and presses its
 * yes_fin button. Results are checked on both sides: toasts and view state in the app, and balance
 * and transactions in StubState. The fields read state, agent and balance from the rule when the
 * test instance is built, and setUp writes the session's credit balance before any screen starts.
 */
package com.drarevel.edfa3lywallet.Activities.PaymentServices.FinancialTransaction;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.drarevel.edfa3lywallet.Activities.Home;
import com.drarevel.edfa3lywallet.Activities.MainHome;
import com.drarevel.edfa3lywallet.Activities.PaymentServices.BillScreens;
import com.drarevel.edfa3lywallet.R;
import com.drarevel.edfa3lywallet.SignedInAgent;
import com.drarevel.edfa3lywallet.TestSupport;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;

import app.wallet.core.utils.SessionManager;
import stub.server.FavoriteEndpoints;
import stub.server.StubState;

import static com.drarevel.edfa3lywallet.Activities.PaymentServices.BillScreens.click;
import static com.drarevel.edfa3lywallet.Activities.PaymentServices.BillScreens.dialogWith;
import static com.drarevel.edfa3lywallet.Activities.PaymentServices.BillScreens.launch;
import static com.drarevel.edfa3lywallet.Activities.PaymentServices.BillScreens.type;
import static com.drarevel.edfa3lywallet.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Areas I and K, the screens that confirm in a dialog and share the receipt card: I2 a transfer to
 * a customer's mobile wallet (FinancialTransaction), I3 a B.Tech installment (BTechBill) and K1 a
 * Housing & Development Bank installment (HousingDevelopmentBank).
 */
@RunWith(RobolectricTestRunner.class)
public class WalletAndInstallmentTest {

    /**
     * The fields below read from this rule while the instance is constructed, so it must stay
     * declared above them, because Java runs field initializers in textual order.
     */
    @Rule
    public final SignedInAgent signedIn = new SignedInAgent();

    private final Context context = RuntimeEnvironment.getApplication();
    private final StubState state = signedIn.state;
    private final StubState.Agent agent = signedIn.agent;
    /**
     * This is the starting balance; expected balances subtract the charged total from it rather
     * than hard-coding a figure.
     */
    private final BigDecimal balance = signedIn.balance;

    @Before
    public void setUp() throws Exception {
        // The home screen keeps the balance in the session; the wallet screen compares with it.
        new SessionManager(context).setCreditBalance(balance.toPlainString());
    }

    /** I2: Vodafone Cash transfer: fee quote, confirmation, payment, receipt shared, then Home. */
    @Test
    public void walletTransferIsQuotedPaidAndShared() throws Exception {
        // serviceID 74 selects the Vodafone Cash transfer, which the toolbar title confirms; the
        // same id is the key the favourite is stored under below.
        FinancialTransaction wallet = launch(FinancialTransaction.class,
                new Intent(context, FinancialTransaction.class).putExtra("serviceID", "74"));
        assertEquals(context.getString(R.string.vodafone_cash), text(wallet, R.id.titleToolbar));
        click(wallet, R.id.addFav);
        // The favourite call finishes asynchronously, so the test polls for the addFav toast
        // before it looks at StubState.
        TestSupport.waitUntil(() -> context.getString(R.string.addFav).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(FavoriteEndpoints.favorites(state, agent.id).containsKey("74"));

        type(wallet, R.id.mobile_fin, "01098765432");
        type(wallet, R.id.amount_fin, "200");
        click(wallet, R.id.pay_fin);
        // For an amount of 200 the quote shows a fee of 4.0 and a total of 204.0, the amount plus
        // the fee, in the dialog's own string format.
        Dialog confirm = dialogWith(R.id.yes_fin);
        assertEquals("4.0", text(confirm, R.id.fin_service));
        assertEquals("204.0", text(confirm, R.id.total_fin));
        confirm.findViewById(R.id.yes_fin).performClick();

        // shareReceipt is given the number the receipt should carry and returns the chooser
        // intent; the charge is checked after it, once the payment has completed.
        Intent chooser = BillScreens.shareReceipt(wallet, "01098765432");
        // The balance falls by the full 204.00 total, not by the 200 typed as the amount.
        assertEquals(balance.subtract(new BigDecimal("204.00")), state.balance(agent.id));
        StubState.Transaction paid = signedIn.lastTransaction();
        assertEquals("74", paid.serviceId);
        assertEquals("01098765432", paid.account);
        // Returning from the chooser with result code 0 is what sends the screen on to Home.
        shadowOf(wallet).receiveResult(chooser, 0, null);
        assertEquals(Home.class.getName(), shadowOf(wallet).getNextStartedActivity().getComponent().getClassName());
    }

    /** I2: a number that is not 11 digits or an empty field stops the transfer before any request. */
    @Test
    public void walletTransferChecksItsFields() {
        FinancialTransaction wallet = launch(FinancialTransaction.class,
                new Intent(context, FinancialTransaction.class).putExtra("serviceID", "73"));
        // A seven-digit number fails the 11-digit rule; the amount is valid, so only the number
        // check fires.
        type(wallet, R.id.mobile_fin, "0109876");
        type(wallet, R.id.amount_fin, "50");
        click(wallet, R.id.pay_fin);
        assertEquals(context.getString(R.string.num_11), ShadowToast.getTextOfLatestToast());
        // With the amount cleared, the empty-field check answers with fill_all_f.
        type(wallet, R.id.amount_fin, "");
        click(wallet, R.id.pay_fin);
        assertEquals(context.getString(R.string.fill_all_f), ShadowToast.getTextOfLatestToast());
        // Neither failure opened a confirmation dialog, so the transfer never reached the quote
        // step.
        assertEquals(null, ShadowDialog.getLatestDialog());
    }

    /** I2: an amount the server cannot read gets its message and the pay button back. */
    @Test
    public void walletTransferWithAnUnreadableAmountCanBeRetried() throws Exception {
        FinancialTransaction wallet = launch(FinancialTransaction.class,
                new Intent(context, FinancialTransaction.class).putExtra("serviceID", "74"));
        type(wallet, R.id.mobile_fin, "01098765432");
        // A lone dot gets past the screen's checks, but the server answers Invalid Amount; pay_fin
        // must be clickable again so the user can correct the amount and retry.
        type(wallet, R.id.amount_fin, ".");
        click(wallet, R.id.pay_fin);
        TestSupport.waitUntil(() -> "Invalid Amount".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(wallet.findViewById(R.id.pay_fin).isClickable());
    }

    /** I2: the balance runs short between quote and payment: the server's refusal, nothing charged. */
    @Test
    public void walletTransferOverBalanceIsRefused() throws Exception {
        FinancialTransaction wallet = launch(FinancialTransaction.class,
                new Intent(context, FinancialTransaction.class).putExtra("serviceID", "75"));
        type(wallet, R.id.mobile_fin, "01198765432");
        type(wallet, R.id.amount_fin, "300");
        click(wallet, R.id.pay_fin);
        Dialog confirm = dialogWith(R.id.yes_fin);
        // The balance is lowered after the quote dialog is already open, so the app's own check
        // has passed and only the server's payment check can refuse.
        state.setBalance(agent.id, new BigDecimal("100.00"));
        // The count is taken here so the test can show the refused payment added no transaction.
        int before = state.transactions(agent.id).size();
        confirm.findViewById(R.id.yes_fin).performClick();

        TestSupport.waitUntil(() -> context.getString(R.string.notenough_credit).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(before, state.transactions(agent.id).size());
        // The dialog stays open with yes_fin still clickable, so the same confirmation can be sent
        // again.
        assertTrue(confirm.isShowing());
        assertTrue(confirm.findViewById(R.id.yes_fin).isClickable());
    }

    /** I3: B.Tech installment by code: inquiry, confirmation with the customer's name, payment, receipt shared. */
    @Test
    public void bTechInstallmentIsPaidAndShared() throws Exception {
        BTechBill bTech = launch(BTechBill.class, new Intent(context, BTechBill.class));
        // Code 55512 yields an amount of 112.00 and a customer name built from the code.
        type(bTech, R.id.codeBTeck, "55512");
        click(bTech, R.id.enquiryBTech);
        Dialog confirm = dialogWith(R.id.yes_fin);
        assertEquals("112.00", text(confirm, R.id.fin_amount));
        assertEquals("Customer 55512", text(confirm, R.id.customerName));
        // The total is read from the dialog rather than computed, so the balance check follows
        // whatever fee the quote carried.
        BigDecimal total = new BigDecimal(text(confirm, R.id.total_fin));
        confirm.findViewById(R.id.yes_fin).performClick();

        BillScreens.shareReceipt(bTech, "55512");
        assertEquals(balance.subtract(total), state.balance(agent.id));
        // The payment is recorded under service 236 with the code as account, even though
        // BTechBill is launched without a serviceID extra.
        assertEquals("236", signedIn.lastTransaction().serviceId);
        assertEquals("55512", signedIn.lastTransaction().account);
        // No loading indicator may remain once the receipt is shared.
        FinancialTransactionsMenuTest.assertNoLoadingLeft();
    }

    /** I3: a quote over the balance offers no payment; the back button goes home. */
    @Test
    public void bTechQuoteOverBalanceOffersNoPayment() throws Exception {
        // The balance is set to 20.00 before launch so the quote already exceeds it.
        state.setBalance(agent.id, new BigDecimal("20.00"));
        BTechBill bTech = launch(BTechBill.class, new Intent(context, BTechBill.class));
        type(bTech, R.id.codeBTeck, "55513");
        click(bTech, R.id.enquiryBTech);
        Dialog confirm = dialogWith(R.id.yes_fin);
        // When the quote is over balance, yes_fin is hidden and no_fin shows the notenough_credit
        // text; pressing no_fin only dismisses the dialog.
        assertEquals(View.GONE, confirm.findViewById(R.id.yes_fin).getVisibility());
        assertEquals(context.getString(R.string.notenough_credit), ((Button) confirm.findViewById(R.id.no_fin)).getText().toString());
        confirm.findViewById(R.id.no_fin).performClick();
        assertFalse(confirm.isShowing());

        // back leads to MainHome, whereas the wallet transfer ends on Home after sharing.
        click(bTech, R.id.back);
        assertEquals(MainHome.class.getName(), shadowOf(bTech).getNextStartedActivity().getComponent().getClassName());
    }

    /** K1: Housing & Development Bank installment: inquiry, confirmation, payment, receipt shared. */
    @Test
    public void housingInstallmentIsPaidAndShared() throws Exception {
        HousingDevelopmentBank housing = launch(HousingDevelopmentBank.class, new Intent(context, HousingDevelopmentBank.class));
        // All three fields are required; 4620021 is the installment number that both the receipt
        // and the recorded account use.
        type(housing, R.id.fawryNum, "9001");
        type(housing, R.id.nationalID, "29001011234567");
        type(housing, R.id.installmentsNum, "4620021");
        click(housing, R.id.enquiry);
        Dialog confirm = dialogWith(R.id.yes_fin);
        assertEquals("121.00", text(confirm, R.id.fin_amount));
        BigDecimal total = new BigDecimal(text(confirm, R.id.total_fin));
        confirm.findViewById(R.id.yes_fin).performClick();

        BillScreens.shareReceipt(housing, "4620021");
        assertEquals(balance.subtract(total), state.balance(agent.id));
        // The housing installment is recorded under service 462.
        assertEquals("462", signedIn.lastTransaction().serviceId);
        assertEquals("4620021", signedIn.lastTransaction().account);
        FinancialTransactionsMenuTest.assertNoLoadingLeft();
    }

    /** K1: an empty field asks for all; a number with no bill gets the server's message. */
    @Test
    public void housingInquiryWithoutBill() throws Exception {
        HousingDevelopmentBank housing = launch(HousingDevelopmentBank.class, new Intent(context, HousingDevelopmentBank.class));
        type(housing, R.id.fawryNum, "9001");
        // nationalID is left empty, so the first enquiry stops in the app with fill_all_f.
        type(housing, R.id.installmentsNum, "4620000");
        click(housing, R.id.enquiry);
        assertEquals(context.getString(R.string.fill_all_f), ShadowToast.getTextOfLatestToast());

        type(housing, R.id.nationalID, "29001011234567");
        click(housing, R.id.enquiry);
        // Once every field is filled, 4620000 has no bill and the server answers No Due Invoices;
        // the enquiry button must be usable again.
        TestSupport.waitUntil(() -> "No Due Invoices".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(housing.findViewById(R.id.enquiry).isClickable());
    }
}
