/*
 * Calls CheckConnectivity's onReceive directly with a lost-connection broadcast and steps the main
 * looper's clock to see when, and whether, MainHome is started. The three receives share one
 * application and run in order: signed out, signed in, then signed in with the network put back
 * before the delay ends.
 */
package com.drarevel.edfa3lywallet.Utils;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.drarevel.edfa3lywallet.Activities.MainHome;
import com.drarevel.edfa3lywallet.R;
import com.drarevel.edfa3lywallet.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** CheckConnectivity: losing the connection while signed in returns to MainHome after 10 s. */
@RunWith(RobolectricTestRunner.class)
public class CheckConnectivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void lostConnectionReturnsSignedInAgentToMainHome() throws Exception {
        Intent lost = new Intent("android.net.conn.CONNECTIVITY_CHANGE").putExtra("noConnectivity", true);
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The network info from before is kept so the last part can put it back.
        NetworkInfo connected = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);

        // Signed out: nothing happens.
        new CheckConnectivity().onReceive(app, lost);
        // idleFor moves the looper's clock forward, so delayed posts run without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertNull(shadowOf(app).getNextStartedActivity());

        TestSupport.signIn(app);
        new CheckConnectivity().onReceive(app, lost);
        // Nine seconds, then one more, bracket the delay: the start must come at 10 s and not
        // before.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9));
        assertNull(shadowOf(app).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent home = shadowOf(app).getNextStartedActivity();
        assertEquals(MainHome.class.getName(), home.getComponent().getClassName());
        // Masking checks only this flag, since the intent may carry other flags too.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, home.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
        assertEquals(app.getString(R.string.notConnect_internet), ShadowToast.getTextOfLatestToast());

        // The connection is back within the 10 s: the agent stays where he is.
        new CheckConnectivity().onReceive(app, lost);
        shadowOf(connectivity).setActiveNetworkInfo(connected);
        // getNextStartedActivity already took the MainHome intent above, so null here means no new
        // start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
