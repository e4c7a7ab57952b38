package com.drarevel.edfa3lywallet.Activities.PaymentServices.Insurances;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RadioButton;

import com.drarevel.edfa3lywallet.Activities.Home;
import com.drarevel.edfa3lywallet.Activities.MainHome;
import com.drarevel.edfa3lywallet.Activities.PaymentServices.BillScreens;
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
import static com.drarevel.edfa3lywallet.Activities.PaymentServices.BillScreens.item;
import static com.drarevel.edfa3lywallet.Activities.PaymentServices.BillScreens.launch;
import static com.drarevel.edfa3lywallet.Activities.PaymentServices.BillScreens.type;
import static com.drarevel.edfa3lywallet.TestSupport.next;
import static com.drarevel.edfa3lywallet.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Area K, jobs K3 and K4: an insurance premium inquired by policy number and paid (Allianz by
 * document number, Masr Life by the bill, Masr Life's invoices one by one), and the insurance menu.
 */
@RunWith(RobolectricTestRunner.class)
public class InsurancesTest {

    @Rule
    public final SignedInAgent signedIn = new SignedInAgent();

    private final Context context = RuntimeEnvironment.getApplication();
    private final StubState state = signedIn.state;
    private final StubState.Agent agent = signedIn.agent;
    private final BigDecimal balance = signedIn.balance;

    /** K4: the menu's cards open the inquiry of their company; a privilege hides its card; back goes Home. */
    @Test
    public void menuOpensTheCompanies() {
        CategoryInsurances menu = launch(CategoryInsurances.class, new Intent(context, CategoryInsurances.class));
        click(menu, R.id.InsurancesAllianz);
        Intent allianz = shadowOf(menu).getNextStartedActivity();
        assertEquals(InquiryInsurances.class.getName(), allianz.getComponent().getClassName());
        assertEquals("220", allianz.getStringExtra("ServiceID"));
        click(menu, R.id.masrLifeInsurances);
        assertEquals("327", shadowOf(menu).getNextStartedActivity().getStringExtra("ServiceID"));
        click(menu, R.id.back);
        assertEquals(Home.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());

        TestSupport.privileges(context, "false220");
        try {
            menu = launch(CategoryInsurances.class, new Intent(context, CategoryInsurances.class));
            assertEquals(android.view.View.GONE, menu.findViewById(R.id.InsurancesAllianz).getVisibility());
            assertEquals(android.view.View.VISIBLE, menu.findViewById(R.id.masrLifeInsurances).getVisibility());
        } finally {
            TestSupport.clearPrivileges(context);
        }
    }

    /** K3: Allianz premium: inquiry, payment by document number, receipt shared, then MainHome. */
    @Test
    public void allianzPremiumIsPaidAndShared() throws Exception {
        PayInsurances pay = inquire("220", "AZ-2200077");
        assertEquals("177.00", text(pay, R.id.amountInsur));
        BigDecimal total = new BigDecimal(text(pay, R.id.totalInsur));
        click(pay, R.id.payInsurance);

        Intent chooser = BillScreens.shareReceipt(pay, "AZ-2200077");
        assertEquals(context.getString(R.string.paiddone), ShadowToast.getTextOfLatestToast());
        assertEquals(balance.subtract(total), state.balance(agent.id));
        assertEquals("220", signedIn.lastTransaction().serviceId);
        assertEquals("AZ-2200077", signedIn.lastTransaction().account);
        shadowOf(pay).receiveResult(chooser, 0, null);
        assertEquals(MainHome.class.getName(), shadowOf(pay).getNextStartedActivity().getComponent().getClassName());
        click(pay, R.id.back);
        assertEquals(InquiryInsurances.class.getName(), shadowOf(pay).getNextStartedActivity().getComponent().getClassName());
    }

    /** K3: Masr Life premium (not 506): paid as a bill with its amounts, receipt shared. */
    @Test
    public void masrLifePremiumIsPaidAndShared() throws Exception {
        PayInsurances pay = inquire("327", "ML-3270015");
        BigDecimal total = new BigDecimal(text(pay, R.id.totalInsur));
        click(pay, R.id.payInsurance);

        BillScreens.shareReceipt(pay, "ML-3270015");
        assertEquals(balance.subtract(total), state.balance(agent.id));
        assertEquals("327", signedIn.lastTransaction().serviceId);
        assertEquals("ML-3270015", signedIn.lastTransaction().account);
    }

    /**
     * K3: Masr Life's "506" bill opens the list of its unpaid invoices; nothing is paid until one
     * is picked, then the picked invoice alone is paid; the other is left, at its own price.
     */
    @Test
    public void masrLifeInvoiceIsPickedAndPaid() throws Exception {
        state.addBill(new StubState.Bill("327", "506", "Policy holder", new BigDecimal("60.00")));
        state.addBill(new StubState.Bill("327", "506", "Policy holder", new BigDecimal("46.00")));
        PayMasrAlhayaInsurances pay = inquireMasrLife(2);
        assertEquals("Policy holder", text(pay, R.id.name));
        click(pay, R.id.payInsurance);
        assertEquals(context.getString(R.string.chooseBill), ShadowToast.getTextOfLatestToast());
        assertEquals(balance, state.balance(agent.id));

        assertEquals("48.46", payInvoice(pay, 1));
        assertEquals("62.6", payInvoice(inquireMasrLife(1), 0));
        assertEquals("506", signedIn.lastTransaction().account);
    }

    /** An empty number asks for it; a number with no bill gets the server's message; a refused payment may be sent again. */
    @Test
    public void inquiryAndPaymentErrors() throws Exception {
        InquiryInsurances inquiry = launch(InquiryInsurances.class, service("461"));
        click(inquiry, R.id.show_details_inqInsurances);
        assertEquals(context.getString(R.string.fill_all_f), ShadowToast.getTextOfLatestToast());
        type(inquiry, R.id.insuranceNumber, "SC-461000");
        click(inquiry, R.id.show_details_inqInsurances);
        TestSupport.waitUntil(() -> "No Due Invoices".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(inquiry).getNextStartedActivity());

        PayInsurances pay = inquire("461", "SC-4610020");
        state.setBalance(agent.id, new BigDecimal("10.00"));
        click(pay, R.id.payInsurance);
        TestSupport.waitUntil(() -> "NotEnoughtCreditMsg".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(pay.findViewById(R.id.payInsurance).isClickable());
        assertEquals(new BigDecimal("10.00"), state.balance(agent.id));
    }

    /** Inquires the number with the company's inquiry screen and opens the pay screen it starts. */
    private PayInsurances inquire(String serviceId, String number) throws InterruptedException {
        InquiryInsurances inquiry = launch(InquiryInsurances.class, service(serviceId));
        type(inquiry, R.id.insuranceNumber, number);
        click(inquiry, R.id.show_details_inqInsurances);
        PayInsurances pay = follow(PayInsurances.class, next(inquiry));
        assertEquals(number, text(pay, R.id.numberInsurances));
        return pay;
    }

    private Intent service(String serviceId) {
        return new Intent(context, InquiryInsurances.class).putExtra("ServiceID", serviceId)
                .putExtra("ServiceName", "Insurance " + serviceId);
    }

    /** Inquires Masr Life's "506" bill and opens the invoice list it starts, of this many invoices. */
    private PayMasrAlhayaInsurances inquireMasrLife(int invoices) throws InterruptedException {
        InquiryInsurances inquiry = launch(InquiryInsurances.class, service("327"));
        type(inquiry, R.id.insuranceNumber, "506");
        click(inquiry, R.id.show_details_inqInsurances);
        PayMasrAlhayaInsurances pay = follow(PayMasrAlhayaInsurances.class, next(inquiry));
        assertEquals(invoices, pay.invoices.size());
        return pay;
    }

    /** Picks the invoice of this row and pays it: the balance drops by the total the row shows, which is returned. */
    private String payInvoice(PayMasrAlhayaInsurances pay, int row) throws InterruptedException {
        View invoice = item(pay.findViewById(R.id.recycleInvoices), row).itemView;
        String total = text(invoice, R.id.total);
        BigDecimal before = state.balance(agent.id);
        ((RadioButton) invoice.findViewById(R.id.checkItem)).performClick();
        ShadowToast.reset();
        click(pay, R.id.payInsurance);
        TestSupport.waitUntil(() -> context.getString(R.string.paiddone).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(before.subtract(new BigDecimal(total)), state.balance(agent.id));
        return total;
    }
}
