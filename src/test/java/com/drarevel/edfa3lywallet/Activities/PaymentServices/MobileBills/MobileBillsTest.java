/*
 * Exercises the mobile bill screens against the stub server. An operator card on
 * MobileBillsCategory starts MobileBills with its service ID, and the number's inquiry opens a
 * bill dialog that can be re-priced for a typed value before paying. The first test follows the
 * payment through to the shared receipt and the return home. The second checks the empty-number
 * toast and a bill larger than the balance. Dialogs are found through ShadowDialog, so each step
 * waits for the latest one before touching it.
 */
package com.drarevel.edfa3lywallet.Activities.PaymentServices.MobileBills;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.drarevel.edfa3lywallet.Activities.MainHome;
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

import stub.server.StubState;

import static com.drarevel.edfa3lywallet.Activities.PaymentServices.BillScreens.click;
import static com.drarevel.edfa3lywallet.Activities.PaymentServices.BillScreens.dialogWith;
import static com.drarevel.edfa3lywallet.Activities.PaymentServices.BillScreens.follow;
import static com.drarevel.edfa3lywallet.Activities.PaymentServices.BillScreens.launch;
import static com.drarevel.edfa3lywallet.Activities.PaymentServices.BillScreens.shareReceipt;
import static com.drarevel.edfa3lywallet.Activities.PaymentServices.BillScreens.type;
import static com.drarevel.edfa3lywallet.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Area F, mobile bills: the operator cards, inquiry, a new value for the bill, payment and the shared receipt. */
@RunWith(RobolectricTestRunner.class)
public class MobileBillsTest {

    @Rule
    public final SignedInAgent signedIn = new SignedInAgent();

    /**
     * These fields read from the rule declared above, whose initializer runs first; balance keeps
     * the starting amount for the later subtraction.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    private final StubState state = signedIn.state;
    private final StubState.Agent agent = signedIn.agent;
    private final BigDecimal balance = signedIn.balance;

    /** F1: Vodafone card, inquiry, the bill re-priced for a typed value, paid, receipt shared, then home. */
    @Test
    public void vodafoneBillIsRepricedPaidAndShared() throws Exception {
        MobileBillsCategory category = launch(MobileBillsCategory.class, new Intent(context, MobileBillsCategory.class));
        click(category, R.id.relative_vod_bill);
        // The Vodafone card sends service 4, the same ID the stub records on the paid transaction.
        Intent toBills = shadowOf(category).getNextStartedActivity();
        assertEquals("4", toBills.getStringExtra("ServiceID"));

        MobileBills bills = follow(MobileBills.class, toBills);
        assertEquals(context.getString(R.string.Vodafone_mobile_bill), text(bills, R.id.titleToolbar));
        type(bills, R.id.phone_num, "01012345642");
        click(bills, R.id.enquiry);
        Dialog bill = dialogWith(R.id.yes);
        assertEquals("142.00", text(bill, R.id.passport_bill));
        assertEquals("01012345642", text(bill, R.id.phone_number_air));

        bill.findViewById(R.id.updateBill).performClick();
        // updateBill opens a second dialog, whose button confirms the new value.
        Dialog edit = dialogWith(R.id.btnNewValue_orange);
        ((EditText) edit.findViewById(R.id.editNewValue_orange)).setText("50");
        edit.findViewById(R.id.btnNewValue_orange).performClick();
        // The re-priced bill arrives in a new dialog, so the wait checks that the latest dialog
        // both has the bill field and shows 50 before anything reads it.
        TestSupport.waitUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.passport_bill) != null
                && "50".equals(text(ShadowDialog.getLatestDialog(), R.id.passport_bill)));
        Dialog repriced = ShadowDialog.getLatestDialog();
        // A typed value of 50 gives a total of 52.50, so 2.50 is added on top, and that total is
        // what leaves the balance.
        assertEquals("52.50", text(repriced, R.id.passport_totalCost));

        repriced.findViewById(R.id.yes).performClick();
        dialogWith(R.id.share);
        assertEquals(context.getString(R.string.paiddone), ShadowToast.getTextOfLatestToast());
        assertEquals(balance.subtract(new BigDecimal("52.50")), state.balance(agent.id));
        StubState.Transaction paid = signedIn.lastTransaction();
        assertEquals("4", paid.serviceId);
        assertEquals("01012345642", paid.account);
        // The screen's operationNumber must equal the id of the stub transaction, which ties the
        // screen to the recorded payment.
        assertEquals(String.valueOf(paid.id), bills.operationNumber);
        Intent chooser = shareReceipt(bills, "01012345642");

        // Back from the chooser, whatever its result, the screen goes home.
        shadowOf(bills).receiveResult(chooser, Activity.RESULT_CANCELED, null);
        assertEquals(MainHome.class.getName(), shadowOf(bills).getNextStartedActivity().getComponent().getClassName());
    }

    /** An empty number asks to fill it in and sends nothing; a bill over the balance can't be paid. */
    @Test
    public void emptyNumberAndShortBalance() throws Exception {
        // Service 109 is passed straight in, without the category screen; with no number typed,
        // the inquiry stops at a toast and no dialog opens.
        MobileBills bills = launch(MobileBills.class, new Intent(context, MobileBills.class).putExtra("ServiceID", "109"));
        click(bills, R.id.enquiry);
        assertEquals(context.getString(R.string.fill_all_f), ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());

        // Lowering the balance to 20.00, below the 111.00 bill, makes the dialog hide both pay and
        // re-price and turn the cancel button into the not-enough-credit label.
        state.setBalance(agent.id, new BigDecimal("20.00"));
        type(bills, R.id.phone_num, "01512345611");
        click(bills, R.id.enquiry);
        Dialog bill = dialogWith(R.id.yes);
        assertEquals("111.00", text(bill, R.id.passport_bill));
        assertEquals(View.GONE, bill.findViewById(R.id.yes).getVisibility());
        assertEquals(View.GONE, bill.findViewById(R.id.updateBill).getVisibility());
        assertEquals(context.getString(R.string.notenough_credit), text(bill, R.id.no));
    }
}
