/*
 * Drives the landline bill flow end to end under Robolectric against the stub server state from
 * SignedInAgent. The internet bills menu leads to the landline category, and that category's bill
 * screen is filled with a governorate code and a number. The inquiry then starts InternetBillsPay,
 * and its payment is checked against the stub's balance and last transaction. Each screen is
 * reached by following the intent the previous one started, so the steps must run in this order.
 */
package com.drarevel.edfa3lywallet.Activities.PaymentServices.LandPhone;

import android.content.Context;
import android.content.Intent;

import com.drarevel.edfa3lywallet.Activities.PaymentServices.InternetBills.InternetBillsCategories;
import com.drarevel.edfa3lywallet.Activities.PaymentServices.InternetBills.InternetBillsPay;
import com.drarevel.edfa3lywallet.R;
import com.drarevel.edfa3lywallet.SignedInAgent;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.math.BigDecimal;

import stub.server.StubState;

import static com.drarevel.edfa3lywallet.Activities.PaymentServices.BillScreens.click;
import static com.drarevel.edfa3lywallet.Activities.PaymentServices.BillScreens.dialogWith;
import static com.drarevel.edfa3lywallet.Activities.PaymentServices.BillScreens.follow;
import static com.drarevel.edfa3lywallet.Activities.PaymentServices.BillScreens.launch;
import static com.drarevel.edfa3lywallet.Activities.PaymentServices.BillScreens.type;
import static com.drarevel.edfa3lywallet.TestSupport.next;
import static com.drarevel.edfa3lywallet.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Area G, landline: the landline category, its bill screen and the payment of the bill. */
@RunWith(RobolectricTestRunner.class)
public class LandPhoneTest {

    @Rule
    public final SignedInAgent signedIn = new SignedInAgent();

    /**
     * These fields read from the rule declared above, whose initializer has already run because
     * fields initialize in order; balance is a snapshot of the starting amount.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    private final StubState state = signedIn.state;
    private final StubState.Agent agent = signedIn.agent;
    private final BigDecimal balance = signedIn.balance;

    /** G7: internet bills, the landline category, the landline bill inquired and paid. */
    @Test
    public void landlineBillIsInquiredAndPaid() throws Exception {
        InternetBillsCategories categories = launch(InternetBillsCategories.class, new Intent(context, InternetBillsCategories.class));
        click(categories, R.id.landPhone);
        CategoryLandPhone category = follow(CategoryLandPhone.class, shadowOf(categories).getNextStartedActivity());
        assertEquals(context.getString(R.string.landPhone), text(category, R.id.titleToolbar));
        click(category, R.id.LandPhoneBill);

        LandPhoneBill bill = follow(LandPhoneBill.class, shadowOf(category).getNextStartedActivity());
        type(bill, R.id.govern_code, "02");
        type(bill, R.id.tel_num, "27951234");
        click(bill, R.id.show_res);

        // next yields the intent the bill screen starts after the inquiry; service 1 and the
        // landline title are what InternetBillsPay receives.
        Intent toPay = next(bill);
        assertEquals("1", toPay.getStringExtra("ServiceID"));
        assertEquals(context.getString(R.string.land_Phone_Bill), toPay.getStringExtra("Title"));
        InternetBillsPay pay = follow(InternetBillsPay.class, toPay);
        assertEquals("134.00", text(pay, R.id.bill_amount));
        // The total is read from the screen rather than fixed, so the balance check holds whatever
        // is added on top of the 134.00 bill.
        BigDecimal total = new BigDecimal(text(pay, R.id.total_amount));
        click(pay, R.id.paybill);

        // Waiting for the dialog with the share button marks the payment as finished before the
        // balance and the transaction are checked.
        dialogWith(R.id.share);
        assertEquals(balance.subtract(total), state.balance(agent.id));
        StubState.Transaction paid = signedIn.lastTransaction();
        assertEquals("1", paid.serviceId);
        assertEquals("27951234", paid.account);
    }
}
