/*
 * Exercises the utilities flow across four screens under Robolectric against StubState.
 * GeneralFacilitesCategory opens GeneralFacilitiesCompanies, whose RecyclerView is filled from the
 * server; a row opens GeneralFacilitiesEnquiry, and a found bill reaches GeneralFacilitiesPay
 * inside a BillDetails parcelable. Each step is taken by reading the started intent and following
 * it. The company helper waits for the list before it touches a row. Payments are checked through
 * the balance and the last StubState transaction; failures are checked through the toast and
 * through no activity being started.
 */
package com.drarevel.edfa3lywallet.Activities.PaymentServices.GeneralFacilities;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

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

import app.bill.details.BillDetails;
import stub.server.StubState;

import static com.drarevel.edfa3lywallet.Activities.PaymentServices.BillScreens.click;
import static com.drarevel.edfa3lywallet.Activities.PaymentServices.BillScreens.dialogWith;
import static com.drarevel.edfa3lywallet.Activities.PaymentServices.BillScreens.follow;
import static com.drarevel.edfa3lywallet.Activities.PaymentServices.BillScreens.item;
import static com.drarevel.edfa3lywallet.Activities.PaymentServices.BillScreens.launch;
import static com.drarevel.edfa3lywallet.Activities.PaymentServices.BillScreens.shareReceipt;
import static com.drarevel.edfa3lywallet.Activities.PaymentServices.BillScreens.type;
import static com.drarevel.edfa3lywallet.TestSupport.next;
import static com.drarevel.edfa3lywallet.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Area H, utilities: category, the companies from the server, inquiry, payment and the shared receipt. */
@RunWith(RobolectricTestRunner.class)
public class GeneralFacilitiesTest {

    @Rule
    public final SignedInAgent signedIn = new SignedInAgent();

    private final Context context = RuntimeEnvironment.getApplication();
    private final StubState state = signedIn.state;
    private final StubState.Agent agent = signedIn.agent;
    private final BigDecimal balance = signedIn.balance;

    /** H1: electricity, a company picked from the list, the bill inquired, paid and shared. */
    @Test
    public void electricityBillIsInquiredPaidAndShared() throws Exception {
        GeneralFacilitesCategory category = launch(GeneralFacilitesCategory.class, new Intent(context, GeneralFacilitesCategory.class));
        click(category, R.id.electricityBills);
        GeneralFacilitiesCompanies companies = follow(GeneralFacilitiesCompanies.class, shadowOf(category).getNextStartedActivity());
        assertEquals(context.getString(R.string.electricity_Bills), text(companies, R.id.titleToolbar));

        // Row 1 is Canal Electricity; clicking it sends serviceID 252 and billsID 25, and the
        // payment is later recorded under 25, the billsID, not under 252.
        RecyclerView.ViewHolder second = company(companies, 1);
        assertEquals("Canal Electricity", ((TextView) second.itemView.findViewById(R.id.serviceName)).getText().toString());
        second.itemView.performClick();
        Intent toEnquiry = shadowOf(companies).getNextStartedActivity();
        assertEquals("252", toEnquiry.getStringExtra("serviceID"));
        assertEquals("25", toEnquiry.getStringExtra("billsID"));

        GeneralFacilitiesEnquiry enquiry = follow(GeneralFacilitiesEnquiry.class, toEnquiry);
        assertEquals("Canal Electricity", text(enquiry, R.id.titleToolbar));
        // Meter number 99887766 has a bill of 166.00, which travels to the pay screen inside the
        // BillDetails extra.
        type(enquiry, R.id.num_elect, "99887766");
        click(enquiry, R.id.enquiry_elect);

        Intent toPay = next(enquiry);
        assertEquals("166.00", ((BillDetails) toPay.getParcelableExtra("BillDetails")).getAmount());
        GeneralFacilitiesPay pay = follow(GeneralFacilitiesPay.class, toPay);
        assertEquals("99887766", text(pay, R.id.phone_elect));
        // The total is read from the pay screen, amount plus any fee shown, so the balance check
        // never hard-codes the fee.
        BigDecimal total = new BigDecimal(text(pay, R.id.total_elect));
        click(pay, R.id.pay_elect);

        // The dialog holding the share button appearing shows that the payment finished; by then
        // the paiddone toast is the latest one.
        dialogWith(R.id.share);
        assertEquals(context.getString(R.string.paiddone), ShadowToast.getTextOfLatestToast());
        assertEquals(balance.subtract(total), state.balance(agent.id));
        StubState.Transaction paid = signedIn.lastTransaction();
        assertEquals("25", paid.serviceId);
        assertEquals("99887766", paid.account);
        shareReceipt(pay, "99887766");
    }

    /** Water lists its companies through the shared bills list; a number without a bill stays on the inquiry. */
    @Test
    public void waterCompaniesAndNumberWithoutBill() throws Exception {
        GeneralFacilitesCategory category = launch(GeneralFacilitesCategory.class, new Intent(context, GeneralFacilitesCategory.class));
        click(category, R.id.waterBills);
        GeneralFacilitiesCompanies companies = follow(GeneralFacilitiesCompanies.class, shadowOf(category).getNextStartedActivity());
        company(companies, 0).itemView.performClick();
        Intent toEnquiry = shadowOf(companies).getNextStartedActivity();
        // Row 0 of the water list carries billsID 234.
        assertEquals("234", toEnquiry.getStringExtra("billsID"));

        GeneralFacilitiesEnquiry enquiry = follow(GeneralFacilitiesEnquiry.class, toEnquiry);
        // With the number empty, the screen answers fill_all_f without asking the server.
        click(enquiry, R.id.enquiry_elect);
        assertEquals(context.getString(R.string.fill_all_f), ShadowToast.getTextOfLatestToast());
        type(enquiry, R.id.num_elect, "55512000");
        click(enquiry, R.id.enquiry_elect);
        // 55512000 has no bill, so the server answers No Due Invoices; the button is clickable
        // again and no pay screen is started.
        TestSupport.waitUntil(() -> "No Due Invoices".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(enquiry.findViewById(R.id.enquiry_elect).isClickable());
        assertNull(shadowOf(enquiry).getNextStartedActivity());
    }

    /** Waits for the companies list and returns the laid-out row at this position. */
    private static RecyclerView.ViewHolder company(GeneralFacilitiesCompanies companies, int position) throws InterruptedException {
        RecyclerView list = companies.findViewById(R.id.recycleElect);
        // The adapter is only set once the companies arrive, so the test polls until it exists and
        // has more rows than position before item fetches the laid-out holder.
        TestSupport.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > position);
        return item(list, position);
    }
}
