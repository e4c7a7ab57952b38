/*
 * Robolectric tests of sending the shop's location and of the nearest-points map. setUp signs in,
 * gets StubState and grants both location permissions on the application. Each test then sets the
 * shadow LocationManager's GPS provider and last known fix before building the screen. Sent and
 * stored points are read back through SettingsEndpoints for agent ids 1001 and 1002. The
 * permission and GPS tests change these settings before building LocationNearest to reach its
 * other paths.
 */
package com.drarevel.edfa3lywallet.Activities.SystemServices.OtherServices;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;

import com.drarevel.edfa3lywallet.Activities.Home;
import com.drarevel.edfa3lywallet.R;
import com.drarevel.edfa3lywallet.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowToast;

import stub.server.SettingsEndpoints;
import stub.server.StubState;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs U1 (send my shop's location) and U2 (nearest points of sale on the map). */
@RunWith(RobolectricTestRunner.class)
public class LocationTest {

    private StubState state;
    private Context context;
    private ShadowLocationManager locations;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        TestSupport.signIn(context);
        state = TestSupport.server();
        locations = shadowOf((LocationManager) context.getSystemService(Context.LOCATION_SERVICE));
        // Granted here so the screens can read the last known fix; one test denies them again.
        shadowOf((Application) context).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    @Test
    public void sendsMyPlace() throws Exception {
        locations.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // The fix SendMyPlace is expected to send: 30.0444, 31.2357.
        locations.setLastKnownLocation(LocationManager.GPS_PROVIDER, at(30.0444, 31.2357));
        SendMyPlace screen = Robolectric.buildActivity(SendMyPlace.class).setup().get();
        screen.sendPlaceCard.performClick();
        // The first screen started is the permission request of onCreate; then the answer's.
        Intent[] next = new Intent[1];
        // Polls, skipping started intents with no component such as the permission request, until
        // one names a screen; the one-slot array lets the lambda store it.
        TestSupport.waitUntil(() -> (next[0] = shadowOf(screen).getNextStartedActivity()) != null
                && next[0].getComponent() != null);

        assertEquals(Home.class.getName(), next[0].getComponent().getClassName());
        assertEquals(context.getString(R.string.doneSendPlace), ShadowToast.getTextOfLatestToast());
        // The server holds the fix sent, within 1e-9.
        assertArrayEquals(new double[]{30.0444, 31.2357}, SettingsEndpoints.location(state, "1001"), 1e-9);
    }

    @Test
    public void withoutALocationNothingIsSent() {
        // A known point is stored first, so an unchanged value shows nothing was sent.
        SettingsEndpoints.setLocation(state, "1001", 1, 1);
        SendMyPlace screen = Robolectric.buildActivity(SendMyPlace.class).setup().get();
        // The GPS provider was never enabled in this test, so the screen asks for GPS by toast and
        // starts no progress helper.
        screen.sendPlaceCard.performClick();
        assertEquals(context.getString(R.string.opengps), ShadowToast.getTextOfLatestToast());
        assertNull(screen.progressHelper);
        assertArrayEquals(new double[]{1, 1}, SettingsEndpoints.location(state, "1001"), 0);
    }

    @Test
    public void marksTheNearestPointsOfSale() throws Exception {
        // Agent 1002's point, close to the device's fix, is what the map should mark.
        SettingsEndpoints.setLocation(state, "1002", 30.05, 31.24);
        locations.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        locations.setLastKnownLocation(LocationManager.GPS_PROVIDER, at(30.0444, 31.2357));
        LocationNearest map = Robolectric.buildActivity(LocationNearest.class).setup().get();

        // Marks arrive after an asynchronous call, so the test waits for the first.
        TestSupport.waitUntil(() -> !map.locations.isEmpty());
        assertEquals(30.05, map.locations.get(0).latitude, 1e-9);
        assertEquals(31.24, map.locations.get(0).longitude, 1e-9);
    }

    @Test
    public void marksThePointsOnceLocationIsAllowed() throws Exception {
        SettingsEndpoints.setLocation(state, "1002", 30.05, 31.24);
        locations.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        locations.setLastKnownLocation(LocationManager.GPS_PROVIDER, at(30.0444, 31.2357));
        String[] asked = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
        // Denied before the screen is built, then granted and the result delivered by hand with
        // request code 1, as the system would after the user allows it.
        shadowOf((Application) context).denyPermissions(asked);
        LocationNearest map = Robolectric.buildActivity(LocationNearest.class).setup().get();

        shadowOf((Application) context).grantPermissions(asked);
        map.onRequestPermissionsResult(1, asked, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        TestSupport.waitUntil(() -> !map.locations.isEmpty());
    }

    @Test
    public void asksToTurnOnTheGps() {
        // With GPS off the screen shows a dialog at once.
        locations.setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        LocationNearest map = Robolectric.buildActivity(LocationNearest.class).setup().get();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idled so anything the click posted to the main looper runs before the started settings
        // intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(map).getNextStartedActivity().getAction());
        // No points are marked while GPS is off.
        assertTrue(map.locations.isEmpty());
    }

    /**
     * Builds a GPS fix at the given point, time-stamped now.
     */
    private static Location at(double latitude, double longitude) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setTime(System.currentTimeMillis());
        return location;
    }
}
