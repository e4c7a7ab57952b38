package com.drarevel.edfa3lywallet.Activities.PaymentServices.AdministrativeServices.PaymentGovernmentServices;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drarevel.edfa3lywallet.Activities.Result;
import com.drarevel.edfa3lywallet.R;
import com.drarevel.edfa3lywallet.TestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.util.List;

import app.bill.details.BillDetails;
import stub.printer.BuiltinPrinterStandIn;
import stub.server.StubState;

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

    private final Context context = RuntimeEnvironment.getApplication();
    private StubState state;
    private StubState.Agent agent;
    private BigDecimal balance;
    private BuiltinPrinterStandIn builtin;

    @Before
    public void setUp() throws Exception {
        agent = TestSupport.signIn(context);
        state = TestSupport.server();
        balance = state.balance(agent.id);
    }

    @After
    public void tearDown() throws Exception {
        if (builtin != null) {
            builtin.stop();
        }
        state.setBalance(agent.id, balance);
    }

    /** N12: pick a service, inquire a number, pay the bill; the receipt is printed. */
    @Test
    public void governmentBillIsInquiredPaidAndPrinted() throws Exception {
        builtin = startPrinter();
        GovernmentServicesCategory category = Robolectric.buildActivity(GovernmentServicesCategory.class,
                new Intent(context, GovernmentServicesCategory.class)).setup().get();
        RecyclerView list = category.findViewById(R.id.recycleGovernmentServices);
        TestSupport.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        RecyclerView.ViewHolder first = list.findViewHolderForAdapterPosition(0);
        String serviceName = ((TextView) first.itemView.findViewById(R.id.serviceName)).getText().toString();
        first.itemView.performClick();
        Intent toEnquiry = shadowOf(category).getNextStartedActivity();
        assertEquals(GovernmentServicesEnquiry.class.getName(), toEnquiry.getComponent().getClassName());
        assertEquals(serviceName, toEnquiry.getStringExtra("ServiceName"));

        GovernmentServicesEnquiry enquiry = Robolectric.buildActivity(GovernmentServicesEnquiry.class, toEnquiry).setup().get();
        ((EditText) enquiry.findViewById(R.id.number)).setText("12345642");
        enquiry.findViewById(R.id.enquiry).performClick();
        Intent[] toPay = new Intent[1];
        TestSupport.waitUntil(() -> (toPay[0] = shadowOf(enquiry).getNextStartedActivity()) != null);
        assertEquals(GovernmentServicesPay.class.getName(), toPay[0].getComponent().getClassName());
        BillDetails bill = toPay[0].getParcelableExtra("BillDetails");
        assertEquals("142.00", bill.getAmount());

        GovernmentServicesPay pay = Robolectric.buildActivity(GovernmentServicesPay.class, toPay[0]).setup().get();
        assertEquals("142.00", text(pay, R.id.amount));
        assertEquals("12345642", text(pay, R.id.number));
        BigDecimal total = new BigDecimal(text(pay, R.id.total));
        pay.findViewById(R.id.pay).performClick();

        Intent[] result = new Intent[1];
        TestSupport.waitUntil(() -> (result[0] = shadowOf(pay).getNextStartedActivity()) != null);
        assertEquals(Result.class.getName(), result[0].getComponent().getClassName());
        assertEquals(context.getString(R.string.paiddone), ShadowToast.getTextOfLatestToast());
        assertEquals(balance.subtract(total), state.balance(agent.id));
        List<StubState.Transaction> transactions = state.transactions(agent.id);
        StubState.Transaction paid = transactions.get(transactions.size() - 1);
        assertEquals("12345642", paid.account);
        assertEquals(0, total.compareTo(paid.amount));

        TestSupport.waitUntil(() -> builtin.paper.getLines().containsAll(List.of(serviceName,
                "الرقم  : 12345642", " قيمة الفاتورة : 142.00", " رقم العملية : " + paid.id,
                "اسم المركز : " + agent.userName)));
        assertFalse(builtin.paper.getImages().isEmpty());
    }

    /** A number with no bill gets the server's message and may be inquired again; none is left empty. */
    @Test
    public void enquiryWithoutBillOrNumberStaysOnTheScreen() throws Exception {
        GovernmentServicesEnquiry enquiry = Robolectric.buildActivity(GovernmentServicesEnquiry.class,
                new Intent(context, GovernmentServicesEnquiry.class).putExtra("ServiceID", "901")
                        .putExtra("ServiceName", "Traffic Fines")).setup().get();
        enquiry.findViewById(R.id.enquiry).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(context.getString(R.string.fill_all_f), ShadowToast.getTextOfLatestToast());

        ((EditText) enquiry.findViewById(R.id.number)).setText("12345000");
        enquiry.findViewById(R.id.enquiry).performClick();
        TestSupport.waitUntil(() -> "No Due Invoices".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(enquiry.findViewById(R.id.enquiry).isClickable());
        assertNull(shadowOf(enquiry).getNextStartedActivity());
    }

    private static String text(GovernmentServicesPay pay, int id) {
        return ((TextView) pay.findViewById(id)).getText().toString();
    }

    /** The built-in printer's port may be held for a moment by another test run. */
    private static BuiltinPrinterStandIn startPrinter() throws Exception {
        for (int attempt = 0; ; attempt++) {
            try {
                return BuiltinPrinterStandIn.start();
            } catch (java.net.BindException e) {
                if (attempt == 150) {
                    throw e;
                }
                Thread.sleep(200);
            }
        }
    }
}
