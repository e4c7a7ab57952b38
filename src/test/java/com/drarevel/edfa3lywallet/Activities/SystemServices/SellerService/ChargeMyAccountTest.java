package com.drarevel.edfa3lywallet.Activities.SystemServices.SellerService;

import android.view.View;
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

import stub.server.StubState;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** R3: top up my own account by bank card on the bank's payment page (at least 100). */
@RunWith(RobolectricTestRunner.class)
public class ChargeMyAccountTest {

    private StubState.Agent agent;
    private ChargeMyAccount screen;

    @Before
    public void setUp() throws Exception {
        agent = TestSupport.signIn(RuntimeEnvironment.getApplication());
        screen = Robolectric.buildActivity(ChargeMyAccount.class).setup().get();
    }

    @Test
    public void opensPaymentPageAndCompletedOrderGoesHome() {
        ((EditText) screen.findViewById(R.id.amount)).setText("150");
        screen.findViewById(R.id.Transfer).performClick();

        assertEquals(View.VISIBLE, screen.visaWebView.getVisibility());
        assertEquals(View.GONE, screen.transactionData.getVisibility());
        assertEquals("https://www.payments.example//ExternalPayment/BankMisr?CenterId=1001&SecretKey=" + agent.secretKey
                + "&Amount=150", shadowOf(screen.visaWebView).getLastLoadedUrl());

        WebViewClient page = shadowOf(screen.visaWebView).getWebViewClient();
        page.onPageFinished(screen.visaWebView, "https://www.payments.example/complete/order");
        assertEquals(Home.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertEquals("تم شحن حسابك بنجاح", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void refusesLessThanHundredAndCancelledOrderStartsOver() {
        ((EditText) screen.findViewById(R.id.amount)).setText("99");
        screen.findViewById(R.id.Transfer).performClick();
        assertEquals(screen.getString(R.string.charge100), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen.visaWebView).getLastLoadedUrl());

        ((EditText) screen.findViewById(R.id.amount)).setText("100");
        screen.findViewById(R.id.Transfer).performClick();
        shadowOf(screen.visaWebView).getWebViewClient()
                .onPageFinished(screen.visaWebView, "https://www.payments.example/cancel/order");
        assertEquals(ChargeMyAccount.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void loneDecimalPointIsRefused() {
        ((EditText) screen.findViewById(R.id.amount)).setText(".");
        screen.findViewById(R.id.Transfer).performClick();
        assertEquals(screen.getString(R.string.charge100), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen.visaWebView).getLastLoadedUrl());
    }
}
