/*
 * Walks a government service bill from the category list, through the enquiry by number, to the
 * pay screen, then checks the charge, the transaction and the printed receipt. inquire builds each
 * activity from the intent the previous one started, so the extras travel as the app sets them.
 * pays clicks pay and checks Result, the toast, the balance and the newest transaction. The
 * enquiry test covers the two refusals that keep the enquiry screen open.
 */
package com.drarevel.edfa3lywallet.Activities.PaymentServices.AdministrativeServices.PaymentGovernmentServices;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drarevel.edfa3lywallet.Activities.Result;
import com.drarevel.edfa3lywallet.R;
import com.drarevel.edfa3lywallet.SignedInAgent;
import com.drarevel.edfa3lywallet.TestSupport;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.util.List;

import stub.printer.BuiltinPrinterStandIn;
import stub.server.StubState;

import static com.drarevel.edfa3lywallet.Activities.PaymentServices.BillScreens.item;
import static com.drarevel.edfa3lywallet.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Area N, job N12: a government service bill, from the list of government services through the
 * inquiry by number to the payment, the receipt on the built-in printer and Result.
 */
@RunWith(RobolectricTestRunner.class)
public class GovernmentServicesTest {

    @Rule
    public final SignedInAgent signedIn = new SignedInAgent();

    private final Context context = RuntimeEnvironment.getApplication();
    private final StubState state = signedIn.state;
    private final StubState.Agent agent = signedIn.agent;
    /**
     * Only the paying test starts a built-in printer, so tearDown stops it only when one was set.
     */
    private BuiltinPrinterStandIn builtin;

    @After
    public void tearDown() throws Exception {
        if (builtin != null) {
            builtin.stop();
        }
    }

    /**
     * N12: pick a service, inquire a number, pay the bill; the receipt is printed. The same number
     * with another service is that service's own bill, at its own price.
     */
    @Test
    public void governmentBillIsInquiredPaidAndPrinted() throws Exception {
        // Started before any payment so the receipt can be read from its paper.
        builtin = TestSupport.builtinPrinter();
        // Adds a second bill for the same number, under service 902 at 75.00. The inquiry for
        // service 901 sees 142.00 instead, so the bill depends on the service as well as the
        // number.
        state.addBill(new StubState.Bill("902", "12345642", "Customer", new BigDecimal("75.00")));
        // Position 0 of the list is service 901, as pays checks below.
        GovernmentServicesPay pay = inquire(0, "12345642");
        assertEquals("142.00", text(pay, R.id.amount));
        assertEquals("12345642", text(pay, R.id.number));
        // Read before paying so the receipt can be matched against the name the screen showed.
        String serviceName = text(pay, R.id.serviceName);
        StubState.Transaction paid = pays(pay, "901");

        // containsAll ignores order and extra lines, so the wait ends once every expected line is
        // on the paper, whatever else is printed.
        TestSupport.waitUntil(() -> builtin.paper.getLines().containsAll(List.of(serviceName,
                "الرقم  : 12345642", " قيمة الفاتورة : 142.00", " رقم العملية : " + paid.id,
                "اسم المركز : " + agent.userName)));
        assertFalse(builtin.paper.getImages().isEmpty());

        // Position 1 is service 902, whose added bill gives 75.00 for the same number.
        GovernmentServicesPay other = inquire(1, "12345642");
        assertEquals("75.00", text(other, R.id.amount));
        pays(other, "902");
    }

    /** A number with no bill gets the server's message and may be inquired again; none is left empty. */
    @Test
    public void enquiryWithoutBillOrNumberStaysOnTheScreen() throws Exception {
        GovernmentServicesEnquiry enquiry = Robolectric.buildActivity(GovernmentServicesEnquiry.class,
                new Intent(context, GovernmentServicesEnquiry.class).putExtra("ServiceID", "901")
                        .putExtra("ServiceName", "Traffic Fines")).setup().get();
        // With the number empty, the click is refused with the fill-all toast; idling is enough
        // because no reply is awaited.
        enquiry.findViewById(R.id.enquiry).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(context.getString(R.string.fill_all_f), ShadowToast.getTextOfLatestToast());

        ((EditText) enquiry.findViewById(R.id.number)).setText("12345000");
        enquiry.findViewById(R.id.enquiry).performClick();
        // The missing-bill reply arrives later, so it is waited for, and the server's message is
        // shown as given.
        TestSupport.waitUntil(() -> "No Due Invoices".equals(ShadowToast.getTextOfLatestToast()));
        // The button is clickable again and no next screen was started, so the number may be
        // inquired again.
        assertTrue(enquiry.findViewById(R.id.enquiry).isClickable());
        assertNull(shadowOf(enquiry).getNextStartedActivity());
    }

    /** Picks the service at this place of the government services list and inquires the number; returns the pay screen. */
    private GovernmentServicesPay inquire(int position, String number) throws Exception {
        GovernmentServicesCategory category = Robolectric.buildActivity(GovernmentServicesCategory.class,
                new Intent(context, GovernmentServicesCategory.class)).setup().get();
        RecyclerView list = category.findViewById(R.id.recycleGovernmentServices);
        // Waits until the list has a row at this position; the count only needs to exceed it.
        TestSupport.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > position);
        RecyclerView.ViewHolder row = item(list, position);
        String serviceName = ((TextView) row.itemView.findViewById(R.id.serviceName)).getText().toString();
        row.itemView.performClick();
        // The row click starts the enquiry and passes along the name shown on that row.
        Intent toEnquiry = shadowOf(category).getNextStartedActivity();
        assertEquals(GovernmentServicesEnquiry.class.getName(), toEnquiry.getComponent().getClassName());
        assertEquals(serviceName, toEnquiry.getStringExtra("ServiceName"));

        // Built from the started intent, so the enquiry gets the service extras the category set.
        GovernmentServicesEnquiry enquiry = Robolectric.buildActivity(GovernmentServicesEnquiry.class, toEnquiry).setup().get();
        ((EditText) enquiry.findViewById(R.id.number)).setText(number);
        enquiry.findViewById(R.id.enquiry).performClick();
        Intent toPay = TestSupport.next(enquiry);
        assertEquals(GovernmentServicesPay.class.getName(), toPay.getComponent().getClassName());
        return Robolectric.buildActivity(GovernmentServicesPay.class, toPay).setup().get();
    }

    /** Pays, then Result: the balance drops by exactly the total shown, as the chosen service and the number. */
    private StubState.Transaction pays(GovernmentServicesPay pay, String serviceId) throws Exception {
        // The balance is read before the click, and the charge is parsed from the pay screen's
        // total view, not its amount view.
        BigDecimal before = state.balance(agent.id);
        BigDecimal total = new BigDecimal(text(pay, R.id.total));
        pay.findViewById(R.id.pay).performClick();

        Intent result = TestSupport.next(pay);
        assertEquals(Result.class.getName(), result.getComponent().getClassName());
        assertEquals(context.getString(R.string.paiddone), ShadowToast.getTextOfLatestToast());
        // BigDecimal equality is scale-sensitive, so the stored balance must come back with the
        // scale of before.subtract(total), which is two places when both values have two.
        assertEquals(before.subtract(total), state.balance(agent.id));
        // The newest transaction must carry the chosen service id and the number shown; it is
        // returned so the receipt check can use its id.
        StubState.Transaction paid = signedIn.lastTransaction();
        assertEquals(serviceId, paid.serviceId);
        assertEquals(text(pay, R.id.number), paid.account);
        return paid;
    }
}
