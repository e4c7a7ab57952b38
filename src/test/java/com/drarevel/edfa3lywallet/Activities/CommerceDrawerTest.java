/*
 * Signs in, opens MainHome and clicks drawer group 1's children 14 to 19 in turn. It checks that
 * each click starts its commerce screen; the array order matches the child order.
 */
package com.drarevel.edfa3lywallet.Activities;

import android.content.Context;
import android.widget.ExpandableListView;

import com.drarevel.edfa3lywallet.Activities.PaymentServices.Advertisment.Broker;
import com.drarevel.edfa3lywallet.Activities.PaymentServices.BookingTickets.TicketsCategory;
import com.drarevel.edfa3lywallet.Activities.PaymentServices.BuyLines.CategoryBuyLines;
import com.drarevel.edfa3lywallet.Activities.PaymentServices.CompanyInvoices.CompanyInvoiceEnquiry;
import com.drarevel.edfa3lywallet.Activities.PaymentServices.Performa.PerformaInquiry;
import com.drarevel.edfa3lywallet.Activities.PaymentServices.Products.RequestProducts;
import com.drarevel.edfa3lywallet.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** How area P's screens are reached: the "services" entries 14-19 of MainHome's side drawer. */
@RunWith(RobolectricTestRunner.class)
public class CommerceDrawerTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void servicesEntriesOpenTheCommerceScreens() throws Exception {
        TestSupport.signIn(context);
        MainHome home = Robolectric.buildActivity(MainHome.class).setup().get();
        Class<?>[] screens = {TicketsCategory.class, CategoryBuyLines.class, Broker.class, RequestProducts.class,
                PerformaInquiry.class, CompanyInvoiceEnquiry.class};
        ExpandableListView list = home.expandableList;
        // Group 1 is expanded first so its children have flat list positions to click.
        list.expandGroup(1);
        for (int i = 0; i < screens.length; i++) {
            // Children are paired with screens by offset: i = 0 clicks child 14 and expects
            // TicketsCategory, and i = 5 clicks child 19 and expects CompanyInvoiceEnquiry.
            int child = 14 + i;
            list.performItemClick(null, list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(1, child)), child);
            // getNextStartedActivity consumes the Intent, so each pass checks only the start its
            // own click made.
            assertEquals(screens[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
