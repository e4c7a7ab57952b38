/*
 * Runs the Gigat flow under Robolectric against the stub server. The internet bills menu opens the
 * enquiry screen, the line's packages load, and a chosen package is inquired and opens the pay
 * screen. Each payment is then checked against the stub's balance and its last transaction. The
 * shared pays helper runs the same checks on every pay screen, so one enquiry can be paid twice at
 * two prices. Context, state and agent all come from the SignedInAgent rule and the Robolectric
 * application.
 */
package com.drarevel.edfa3lywallet.Activities.PaymentServices.Gigat;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Spinner;

import com.drarevel.edfa3lywallet.Activities.PaymentServices.InternetBills.InternetBillsCategories;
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

import stub.server.StubState;

import static com.drarevel.edfa3lywallet.Activities.PaymentServices.BillScreens.click;
import static com.drarevel.edfa3lywallet.Activities.PaymentServices.BillScreens.follow;
import static com.drarevel.edfa3lywallet.Activities.PaymentServices.BillScreens.launch;
import static com.drarevel.edfa3lywallet.Activities.PaymentServices.BillScreens.shareReceipt;
import static com.drarevel.edfa3lywallet.Activities.PaymentServices.BillScreens.type;
import static com.drarevel.edfa3lywallet.TestSupport.next;
import static com.drarevel.edfa3lywallet.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Area G, adding data ("Gigat") to a WE line: packages by governorate, inquiry, payment, shared receipt. */
@RunWith(RobolectricTestRunner.class)
public class AddGigatTest {

    @Rule
    public final SignedInAgent signedIn = new SignedInAgent();

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * These fields read signedIn while the instance is built, so they depend on the rule field
     * being declared above them; declared after it they would dereference a null field.
     */
    private final StubState state = signedIn.state;
    private final StubState.Agent agent = signedIn.agent;

    /**
     * G5: the Gigat card, the packages of the line loaded, one chosen, inquired, paid, receipt
     * shared; another package chosen on the same inquiry is quoted and paid at its own price.
     */
    @Test
    public void gigatIsChosenPaidAndShared() throws Exception {
        InternetBillsCategories categories = launch(InternetBillsCategories.class, new Intent(context, InternetBillsCategories.class));
        click(categories, R.id.gigat);
        AddGigatEnquiry enquiry = follow(AddGigatEnquiry.class, shadowOf(categories).getNextStartedActivity());
        ((Spinner) enquiry.findViewById(R.id.spinner_gov_gigat)).setSelection(1);
        // With the governorate at spinner position 1 the line is shown and paid as 02-24681357, so
        // that choice supplies the "02" prefix.
        type(enquiry, R.id.tel_gigat, "24681357");
        // Loading the packages is asynchronous; the package button only becomes visible once they
        // arrive, which is why the test waits before touching the spinner.
        click(enquiry, R.id.choose_chargeType);

        TestSupport.waitUntil(() -> enquiry.findViewById(R.id.btn_gigat).getVisibility() == View.VISIBLE);
        Spinner packages = enquiry.findViewById(R.id.spinner_type);
        // Three packages are listed; positions 2 and 0 are quoted below at 200.00 and 50.00.
        assertEquals(3, packages.getAdapter().getCount());
        assertEquals(View.GONE, enquiry.findViewById(R.id.choose_chargeType).getVisibility());
        packages.setSelection(2);
        click(enquiry, R.id.btn_gigat);
        // Picking position 2 has already set chargeType to GIGA20 by the time the button is
        // handled.
        assertEquals("GIGA20", enquiry.chargeType);

        AddGigatPay pay = follow(AddGigatPay.class, next(enquiry));
        assertEquals("02-24681357", text(pay, R.id.phone_addGigat));
        assertEquals("200.00", text(pay, R.id.amount_addGigat));
        pays(pay);
        shareReceipt(pay, "02-24681357");

        // The enquiry stays usable after the first payment: a new selection on the same loaded
        // packages opens a second pay screen at that package's own price.
        packages.setSelection(0);
        click(enquiry, R.id.btn_gigat);
        AddGigatPay other = follow(AddGigatPay.class, next(enquiry));
        assertEquals("50.00", text(other, R.id.amount_addGigat));
        pays(other);
    }

    /** With packages loaded but the number emptied, the inquiry asks to fill it in and sends nothing. */
    @Test
    public void emptyNumberIsNotInquired() throws Exception {
        // Launched directly, without the categories screen and without a governorate choice; only
        // the number is typed before the packages load.
        AddGigatEnquiry enquiry = launch(AddGigatEnquiry.class, new Intent(context, AddGigatEnquiry.class));
        type(enquiry, R.id.tel_gigat, "24681357");
        click(enquiry, R.id.choose_chargeType);
        TestSupport.waitUntil(() -> enquiry.findViewById(R.id.btn_gigat).getVisibility() == View.VISIBLE);
        // The number is emptied after the packages load, so the button has to check the field
        // again at click time.
        type(enquiry, R.id.tel_gigat, "");
        click(enquiry, R.id.btn_gigat);
        assertEquals(context.getString(R.string.fill_all_f), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(enquiry).getNextStartedActivity());
    }

    /** Pays on the pay screen: the balance drops by exactly the total it shows, as service 35 and the line. */
    private void pays(AddGigatPay pay) throws Exception {
        // The balance is read before the click so that its drop can be compared with the total the
        // screen shows, fees included.
        BigDecimal before = state.balance(agent.id);
        BigDecimal total = new BigDecimal(text(pay, R.id.total_addGigat));
        // Clears earlier toasts so the wait below cannot be met by the first payment's paiddone
        // toast when this helper runs a second time.
        ShadowToast.reset();
        click(pay, R.id.pay_addGigat);
        TestSupport.waitUntil(() -> context.getString(R.string.paiddone).equals(ShadowToast.getTextOfLatestToast()));
        // assertEquals uses BigDecimal.equals, which also compares scale, so the stub's balance
        // must carry the same number of decimals as before minus total.
        assertEquals(before.subtract(total), state.balance(agent.id));
        StubState.Transaction paid = signedIn.lastTransaction();
        assertEquals("35", paid.serviceId);
        assertEquals("02-24681357", paid.account);
    }
}
