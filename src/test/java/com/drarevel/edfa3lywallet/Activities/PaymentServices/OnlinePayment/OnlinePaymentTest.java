package com.drarevel.edfa3lywallet.Activities.PaymentServices.OnlinePayment;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Spinner;

import com.drarevel.edfa3lywallet.Activities.MainHome;
import com.drarevel.edfa3lywallet.Activities.PaymentServices.BillScreens;
import com.drarevel.edfa3lywallet.Activities.PaymentServices.FinancialTransaction.FinancialTransaction;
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
import static com.drarevel.edfa3lywallet.Activities.PaymentServices.BillScreens.follow;
import static com.drarevel.edfa3lywallet.Activities.PaymentServices.BillScreens.launch;
import static com.drarevel.edfa3lywallet.Activities.PaymentServices.BillScreens.type;
import static com.drarevel.edfa3lywallet.TestSupport.next;
import static com.drarevel.edfa3lywallet.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Area I, job I1: an online merchant's bill, from the online payments menu through the inquiry by
 * number to the payment and the receipt card shared as an image.
 */
@RunWith(RobolectricTestRunner.class)
public class OnlinePaymentTest {

    @Rule
    public final SignedInAgent signedIn = new SignedInAgent();

    private final Context context = RuntimeEnvironment.getApplication();
    private final StubState state = signedIn.state;
    private final StubState.Agent agent = signedIn.agent;
    private final BigDecimal balance = signedIn.balance;

    /** I1: Vezeeta from the menu: inquiry, payment, receipt shared, back home. */
    @Test
    public void merchantBillIsInquiredPaidAndShared() throws Exception {
        CategoryOnlinePayment category = launch(CategoryOnlinePayment.class, new Intent(context, CategoryOnlinePayment.class));
        click(category, R.id.vezeta);
        EnquiryOnlinePayment enquiry = follow(EnquiryOnlinePayment.class, shadowOf(category).getNextStartedActivity());
        assertEquals(context.getString(R.string.vezeeta), text(enquiry, R.id.titleToolbar));
        type(enquiry, R.id.txtNum, "01012345637");
        click(enquiry, R.id.show_res);

        Intent toPay = next(enquiry);
        BillDetails bill = toPay.getParcelableExtra("BillDetails");
        assertEquals("137.00", bill.getAmount());
        PaymentOnlinePayment payment = follow(PaymentOnlinePayment.class, toPay);
        assertEquals("01012345637", text(payment, R.id.number));
        BigDecimal total = new BigDecimal(text(payment, R.id.total));
        click(payment, R.id.pay_online);

        Intent chooser = BillScreens.shareReceipt(payment, "01012345637");
        assertEquals(context.getString(R.string.paiddone), ShadowToast.getTextOfLatestToast());
        assertEquals(balance.subtract(total), state.balance(agent.id));
        StubState.Transaction paid = signedIn.lastTransaction();
        assertEquals("237", paid.serviceId);
        assertEquals("01012345637", paid.account);
        shadowOf(payment).receiveResult(chooser, 0, null);
        assertEquals(MainHome.class.getName(), shadowOf(payment).getNextStartedActivity().getComponent().getClassName());
    }

    /** I1: a service with packages (Google Play): each package chosen is quoted and charged at its own price. */
    @Test
    public void packageServiceChargesTheChosenPackage() throws Exception {
        assertEquals("100.00", buyPackage(1));
        assertEquals("200.00", buyPackage(2));
    }

    /** The menu's wallet cards open FinancialTransaction with their wallet; a hidden privilege hides its card. */
    @Test
    public void walletCardsAndPrivileges() {
        TestSupport.privileges(context, "false254");
        try {
            CategoryOnlinePayment category = launch(CategoryOnlinePayment.class, new Intent(context, CategoryOnlinePayment.class));
            assertEquals(View.GONE, category.findViewById(R.id.googlePlay).getVisibility());
            assertEquals(View.VISIBLE, category.findViewById(R.id.skype).getVisibility());
            click(category, R.id.vodafoneCash);
            Intent wallet = shadowOf(category).getNextStartedActivity();
            assertEquals(FinancialTransaction.class.getName(), wallet.getComponent().getClassName());
            assertEquals("74", wallet.getStringExtra("serviceID"));
        } finally {
            TestSupport.clearPrivileges(context);
        }
    }

    /** No number: a message and no request; a number with no bill: the server's message, no payment screen. */
    @Test
    public void enquiryWithoutNumberOrBill() throws Exception {
        EnquiryOnlinePayment enquiry = launch(EnquiryOnlinePayment.class, new Intent(context, EnquiryOnlinePayment.class)
                .putExtra("serviceID", "239").putExtra("serviceName", "Fawry Pay").putExtra("containList", false));
        click(enquiry, R.id.show_res);
        assertEquals(context.getString(R.string.fill_all_f), ShadowToast.getTextOfLatestToast());

        type(enquiry, R.id.txtNum, "12345000");
        click(enquiry, R.id.show_res);
        TestSupport.waitUntil(() -> "No Due Invoices".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(enquiry).getNextStartedActivity());
    }

    /**
     * A bill over the balance offers no pay button; when the balance runs short after the inquiry,
     * the payment shows the server's refusal, charges nothing and may be sent again.
     */
    @Test
    public void paymentOverBalanceIsRefused() throws Exception {
        state.setBalance(agent.id, new BigDecimal("50.00"));
        PaymentOnlinePayment payment = inquire("777001");
        assertEquals(View.GONE, payment.findViewById(R.id.pay_online).getVisibility());

        state.setBalance(agent.id, balance);
        payment = inquire("777001");
        state.setBalance(agent.id, new BigDecimal("50.00"));
        int before = state.transactions(agent.id).size();
        click(payment, R.id.pay_online);
        TestSupport.waitUntil(() -> "NotEnoughtCreditMsg".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(before, state.transactions(agent.id).size());
        assertEquals(new BigDecimal("50.00"), state.balance(agent.id));
        assertTrue(payment.findViewById(R.id.pay_online).isClickable());
    }

    /** Inquires the number with Wafarha's inquiry screen and opens the payment screen it starts. */
    private PaymentOnlinePayment inquire(String number) throws InterruptedException {
        EnquiryOnlinePayment enquiry = launch(EnquiryOnlinePayment.class, new Intent(context, EnquiryOnlinePayment.class)
                .putExtra("serviceID", "248").putExtra("serviceName", "Wafarha").putExtra("containList", false));
        type(enquiry, R.id.txtNum, number);
        click(enquiry, R.id.show_res);
        return follow(PaymentOnlinePayment.class, next(enquiry));
    }

    /**
     * Chooses the package at this place on Google Play's inquiry and pays it: the balance drops by
     * the total shown, as a transaction of service 254. Returns the amount shown.
     */
    private String buyPackage(int position) throws Exception {
        EnquiryOnlinePayment enquiry = launch(EnquiryOnlinePayment.class, new Intent(context, EnquiryOnlinePayment.class)
                .putExtra("serviceID", "254").putExtra("serviceName", "Google Play").putExtra("containList", true));
        Spinner types = enquiry.findViewById(R.id.spinnerTypes);
        TestSupport.waitUntil(() -> types.getAdapter() != null && types.getAdapter().getCount() == 3);
        types.setSelection(position);
        type(enquiry, R.id.txtNum, "01012345611");
        click(enquiry, R.id.show_res);

        PaymentOnlinePayment payment = follow(PaymentOnlinePayment.class, next(enquiry));
        BigDecimal before = state.balance(agent.id);
        BigDecimal total = new BigDecimal(text(payment, R.id.total));
        ShadowToast.reset();
        click(payment, R.id.pay_online);
        TestSupport.waitUntil(() -> context.getString(R.string.paiddone).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(before.subtract(total), state.balance(agent.id));
        assertEquals("254", signedIn.lastTransaction().serviceId);
        return text(payment, R.id.amount);
    }
}
