/*
 * Tests the card top-up screen, which turns an amount of at least 100 into a bank payment page in
 * its web view and reacts to where that page ends. Each test types an amount and presses Transfer.
 * It then calls the web view's client by hand: onPageFinished with a completion or cancellation
 * address, or shouldOverrideUrlLoading with a request built by link. The checks cover the address
 * loaded, the screen started next, and whether the JavaScript interface named Android is attached.
 */
package com.drarevel.edfa3lywallet.Activities.SystemServices.SellerService;

import android.net.Uri;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebViewClient;
import android.widget.EditText;

import com.drarevel.edfa3lywallet.Activities.Home;
import com.drarevel.edfa3lywallet.R;
import com.drarevel.edfa3lywallet.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.Map;

import stub.server.StubState;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** R3: top up my own account by bank card on the bank's payment page (at least 100). */
@RunWith(RobolectricTestRunner.class)
public class ChargeMyAccountTest {

    private StubState.Agent agent;
    private ChargeMyAccount screen;

    @Before
    public void setUp() throws Exception {
        // signIn returns the agent whose secret key the payment address must carry.
        agent = TestSupport.signIn(RuntimeEnvironment.getApplication());
        screen = Robolectric.buildActivity(ChargeMyAccount.class).setup().get();
    }

    @Test
    public void opensPaymentPageAndCompletedOrderGoesHome() {
        ((EditText) screen.findViewById(R.id.amount)).setText("150");
        screen.findViewById(R.id.Transfer).performClick();

        // A valid amount swaps the input form for the web view.
        assertEquals(View.VISIBLE, screen.visaWebView.getVisibility());
        assertEquals(View.GONE, screen.transactionData.getVisibility());
        // The loaded address carries centre id 1001, the session's secret key and the typed
        // amount, concatenated exactly as shown here.
        assertEquals("https://www.payments.example//ExternalPayment/BankMisr?CenterId=1001&SecretKey=" + agent.secretKey
                + "&Amount=150", shadowOf(screen.visaWebView).getLastLoadedUrl());

        WebViewClient page = shadowOf(screen.visaWebView).getWebViewClient();
        // Finishing on the completion address starts Home and shows the Arabic success toast.
        page.onPageFinished(screen.visaWebView, "https://www.payments.example/complete/order");
        assertEquals(Home.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertEquals("تم شحن حسابك بنجاح", ShadowToast.getTextOfLatestToast());
    }

    /** A page of another site that the payment page leads to loads without the native bridge. */
    @Test
    public void otherSitesGetNoBridge() {
        ((EditText) screen.findViewById(R.id.amount)).setText("150");
        screen.findViewById(R.id.Transfer).performClick();
        WebViewClient page = shadowOf(screen.visaWebView).getWebViewClient();

        // A link to another site is loaded in the same web view.
        page.shouldOverrideUrlLoading(screen.visaWebView, link("https://elsewhere.example/pay"));
        assertEquals("https://elsewhere.example/pay", shadowOf(screen.visaWebView).getLastLoadedUrl());
        // That other site gets no Android interface.
        assertNull(shadowOf(screen.visaWebView).getJavascriptInterface("Android"));

        // Going to the payment site's completion address attaches the interface.
        page.shouldOverrideUrlLoading(screen.visaWebView, link("https://www.payments.example/complete/order"));
        assertNotNull(shadowOf(screen.visaWebView).getJavascriptInterface("Android"));
    }

    @Test
    public void refusesLessThanHundredAndCancelledOrderStartsOver() {
        ((EditText) screen.findViewById(R.id.amount)).setText("99");
        screen.findViewById(R.id.Transfer).performClick();
        // 99 is one below the minimum, so the charge100 toast appears and nothing loads.
        assertEquals(screen.getString(R.string.charge100), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen.visaWebView).getLastLoadedUrl());

        ((EditText) screen.findViewById(R.id.amount)).setText("100");
        screen.findViewById(R.id.Transfer).performClick();
        // A cancelled order restarts ChargeMyAccount instead of going home.
        shadowOf(screen.visaWebView).getWebViewClient()
                .onPageFinished(screen.visaWebView, "https://www.payments.example/cancel/order");
        assertEquals(ChargeMyAccount.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void loneDecimalPointIsRefused() {
        ((EditText) screen.findViewById(R.id.amount)).setText(".");
        screen.findViewById(R.id.Transfer).performClick();
        // A lone decimal point gets the same charge100 refusal and loads nothing.
        assertEquals(screen.getString(R.string.charge100), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen.visaWebView).getLastLoadedUrl());
    }

    /** A tap on a link to the address, as the web view reports it. */
    private static WebResourceRequest link(String address) {
        // Describes a user-tapped GET in the main frame, not a redirect, with no headers, for the
        // given address.
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(address); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return true; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        };
    }
}
