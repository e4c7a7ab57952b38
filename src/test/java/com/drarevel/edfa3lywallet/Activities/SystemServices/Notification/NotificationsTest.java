/*
 * Robolectric tests of notifications: the list and description screens read an agent's
 * notifications from StubState, and MyFCMService turns a pushed message into a database row and a
 * system notification. setUp signs in and gets the server state before each test. The list tests
 * add notifications to that state, or break the session token, before the screen is built. The
 * push test calls onMessageReceived directly and then reads the Notification table through
 * DatabaseHelper and the shadow NotificationManager.
 */
package com.drarevel.edfa3lywallet.Activities.SystemServices.Notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drarevel.edfa3lywallet.Activities.MainHome;
import com.drarevel.edfa3lywallet.Notification.MyFCMService;
import com.drarevel.edfa3lywallet.R;
import com.drarevel.edfa3lywallet.TestSupport;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.database.DatabaseHelper;
import app.wallet.core.utils.SessionManager;
import stub.server.SettingsEndpoints;
import stub.server.StubState;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs W1 (read my notifications) and W2 (a pushed notification, stored and shown). */
@RunWith(RobolectricTestRunner.class)
public class NotificationsTest {

    private Context context;
    private StubState state;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        TestSupport.signIn(context);
        state = TestSupport.server();
    }

    @Test
    public void readsANotification() throws Exception {
        // Another agent's notification stays with that agent.
        SettingsEndpoints.notify(state, "1002", "Not yours", "For the other centre");
        // Sent to agent 1001, the one whose list is expected to show it.
        SettingsEndpoints.notify(state, "1001", "New service", "Gas bills can now be paid");
        NotificationList list = Robolectric.buildActivity(NotificationList.class).setup().get();
        RecyclerView rows = list.notificationRecycler;
        // The adapter is set once the list call returns, which happens off the test thread.
        TestSupport.waitUntil(() -> rows.getAdapter() != null);
        assertEquals(View.VISIBLE, list.notificationCard.getVisibility());
        // The new notification is expected in the last row.
        int last = rows.getAdapter().getItemCount() - 1;
        // A RecyclerView makes no row views until it is measured and laid out, so the test lays it
        // out at 480 by 2000 before asking for the holder at that position.
        rows.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 480, 2000);
        View row = rows.findViewHolderForAdapterPosition(last).itemView;
        assertEquals("New service", ((TextView) row.findViewById(R.id.notificationTitle)).getText().toString());

        // Clicking the row starts NotificationDescription; the test builds that screen from the
        // same intent.
        row.performClick();
        Intent open = shadowOf(list).getNextStartedActivity();
        assertEquals(NotificationDescription.class.getName(), open.getComponent().getClassName());
        NotificationDescription description = Robolectric.buildActivity(NotificationDescription.class, open).setup().get();
        assertEquals("New service", description.titleText.getText().toString());
        assertEquals("Gas bills can now be paid", description.descriptionText.getText().toString());
        description.backLayout.performClick();
        assertEquals(MainHome.class.getName(), shadowOf(description).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aStaleSessionShowsTheServersMessage() throws Exception {
        // A token the server does not know; the list then shows the server's message and never
        // gets an adapter.
        new SessionManager(context).saveToken("sk-stale");
        NotificationList list = Robolectric.buildActivity(NotificationList.class).setup().get();
        // The progress view is hidden when the call ends, so the toast is read only after that.
        TestSupport.waitUntil(() -> list.progressLayout.getVisibility() == View.GONE);
        assertEquals("tookeen not found", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertNull(list.notificationRecycler.getAdapter());
    }

    @Test
    public void storesAndShowsAPushedNotification() {
        // create() runs the service's onCreate without binding it.
        MyFCMService service = Robolectric.buildService(MyFCMService.class).create().get();
        Bundle older = new Bundle();
        // The payload is a JSON string under the "message" key; two are sent, so the stored row
        // checked below must be the later one.
        older.putString("message", "{\"title\":\"Offer\",\"description\":\"New offers this week\"}");
        service.onMessageReceived(new RemoteMessage(older));
        Bundle extras = new Bundle();
        extras.putString("message", "{\"title\":\"Balance added\",\"description\":\"100 EGP were added\"}");
        service.onMessageReceived(new RemoteMessage(extras));

        try (SQLiteDatabase db = new DatabaseHelper(context).getReadableDatabase();
             Cursor row = db.rawQuery("SELECT userID, notificationTitle, notificationDesc FROM Notification", null)) {
            // moveToLast reads the newest row; its userID is the signed-in agent's.
            assertTrue(row.moveToLast());
            assertEquals("1001", row.getString(0));
            assertEquals("Balance added", row.getString(1));
            assertEquals("100 EGP were added", row.getString(2));
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification with id 0 carries the later message, on the "Default" channel.
        Notification shown = shadowOf(manager).getNotification(0);
        assertEquals("Default", shown.getChannelId());
        assertEquals("Balance added", shadowOf(shown).getContentTitle().toString());
        // Its content intent opens NotificationDescription with the title and description as
        // extras.
        Intent open = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(NotificationDescription.class.getName(), open.getComponent().getClassName());
        assertEquals("Balance added", open.getStringExtra("titleNotification"));
        assertEquals("100 EGP were added", open.getStringExtra("descNotification"));
    }
}
