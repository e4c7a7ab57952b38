/*
 * Walks the offers screens against the stub server after TestSupport.signIn. OffersCategory lists
 * categories, and a clicked row starts Offers with its ID. An offer row starts OfferDetails with
 * its image URL, and the details back button returns to that category's Offers. A second test
 * covers a category with no offers and a refused session token. Lists load asynchronously, so
 * waitForRows polls until every row has a view.
 */
package com.drarevel.edfa3lywallet.Activities.PaymentServices.Offers;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drarevel.edfa3lywallet.R;
import com.drarevel.edfa3lywallet.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.wallet.core.utils.SessionManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Job V1: browse the offers by category and open one. */
@RunWith(RobolectricTestRunner.class)
public class OffersTest {

    private Context context;

    @Before
    public void setUp() throws Exception {
        // Each test starts signed in; the second test then overwrites the saved token.
        context = RuntimeEnvironment.getApplication();
        TestSupport.signIn(context);
    }

    @Test
    public void opensAnOfferOfACategory() throws Exception {
        OffersCategory categories = Robolectric.buildActivity(OffersCategory.class).setup().get();
        RecyclerView categoryList = waitForRows(categories.categoriesRecycle);
        assertEquals("Mobile phones", ((TextView) categoryList.getChildAt(0).findViewById(R.id.offerCategoryName)).getText().toString());
        categoryList.getChildAt(0).performClick();
        Intent ofCategory = shadowOf(categories).getNextStartedActivity();
        assertEquals(Offers.class.getName(), ofCategory.getComponent().getClassName());
        assertEquals("1", ofCategory.getStringExtra("ID"));

        Offers offers = Robolectric.buildActivity(Offers.class, ofCategory).setup().get();
        assertEquals("Mobile phones", offers.toolbarTitle.getText().toString());
        RecyclerView offerList = waitForRows(offers.offersRecycle);
        // The second row is clicked, and its intent carries that offer's image URL.
        offerList.getChildAt(1).performClick();
        Intent offer = shadowOf(offers).getNextStartedActivity();
        assertEquals(OfferDetails.class.getName(), offer.getComponent().getClassName());
        assertEquals("https://www.paywallet.example//DepositsPhoto/offer2.jpg", offer.getStringExtra("ImageUrl"));

        OfferDetails details = Robolectric.buildActivity(OfferDetails.class, offer).setup().get();
        assertEquals("Free cover", details.titleView.getText().toString());
        assertEquals("A free cover with each phone", details.detailsView.getText().toString());
        // Back goes to the same category's offers.
        details.backButton.performClick();
        Intent back = shadowOf(details).getNextStartedActivity();
        assertEquals(Offers.class.getName(), back.getComponent().getClassName());
        assertEquals("1", back.getStringExtra("ID"));
        assertEquals("Mobile phones", back.getStringExtra("Name"));
    }

    @Test
    public void showsAnEmptyCategoryAndTheServersRefusal() throws Exception {
        Intent travel = new Intent(context, Offers.class).putExtra("ID", "3").putExtra("Name", "Travel");
        Offers empty = Robolectric.buildActivity(Offers.class, travel).setup().get();
        // Category 3 has no offers, so the screen shows noOfferLayout once the load finishes.
        TestSupport.waitUntil(() -> empty.noOfferLayout.getVisibility() == View.VISIBLE);

        // Overwriting the saved token makes the category load fail: the test waits for the
        // server's message as a toast and expects no adapter to be set.
        new SessionManager(context).saveToken("sk-stale");
        OffersCategory refused = Robolectric.buildActivity(OffersCategory.class).setup().get();
        TestSupport.waitUntil(() -> "tookeen not found".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(refused.categoriesRecycle.getAdapter());
    }

    /**
     * Polls until the adapter is set, then forces a measure and layout at 480 by 800 pixels so the
     * RecyclerView creates child views. It succeeds only when the child count equals the item
     * count, which holds only if every row fits in that height.
     */
    private static RecyclerView waitForRows(RecyclerView list) throws InterruptedException {
        TestSupport.waitUntil(() -> {
            if (list.getAdapter() == null) {
                return false;
            }
            list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 480, 800);
            return list.getChildCount() == list.getAdapter().getItemCount();
        });
        return list;
    }
}
