package com.drarevel.edfa3lywallet.Activities.PaymentServices.Advertisment;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.drarevel.edfa3lywallet.Activities.Home;
import com.drarevel.edfa3lywallet.R;
import com.drarevel.edfa3lywallet.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static com.drarevel.edfa3lywallet.Activities.PaymentServices.BillScreens.click;
import static com.drarevel.edfa3lywallet.Activities.PaymentServices.BillScreens.launch;
import static com.drarevel.edfa3lywallet.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Area P3, the broker menu: its two cards, hidden by the agent's privileges, and back to Home. */
@RunWith(RobolectricTestRunner.class)
public class BrokerTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /** P3: each card tells that its service is not available here; back goes Home. */
    @Test
    public void cardsTellTheServiceIsUnavailable() {
        Broker broker = launch(Broker.class, new Intent(context, Broker.class));
        assertEquals(context.getString(R.string.broker), text(broker, R.id.titleToolbar));
        click(broker, R.id.broker_alex_only);
        assertEquals(context.getString(R.string.p_broker_alex_only) + ": " + context.getString(R.string.p_service_unavailable),
                ShadowToast.getTextOfLatestToast());
        click(broker, R.id.announcement);
        assertEquals(context.getString(R.string.p_announcement) + ": " + context.getString(R.string.p_service_unavailable),
                ShadowToast.getTextOfLatestToast());
        click(broker, R.id.back);
        assertEquals(Home.class.getName(), shadowOf(broker).getNextStartedActivity().getComponent().getClassName());
    }

    /** "23false" hides the Alexandria card and "24false" the announcement; other entries hide nothing. */
    @Test
    public void privilegesHideCards() {
        TestSupport.privileges(context, "23false", "24true");
        Broker broker = launch(Broker.class, new Intent(context, Broker.class));
        assertEquals(View.GONE, broker.findViewById(R.id.broker_alex_only).getVisibility());
        assertEquals(View.VISIBLE, broker.findViewById(R.id.announcement).getVisibility());

        TestSupport.privileges(context, "false24", "23true");
        broker = launch(Broker.class, new Intent(context, Broker.class));
        assertEquals(View.GONE, broker.findViewById(R.id.announcement).getVisibility());
        assertEquals(View.VISIBLE, broker.findViewById(R.id.broker_alex_only).getVisibility());
    }
}
