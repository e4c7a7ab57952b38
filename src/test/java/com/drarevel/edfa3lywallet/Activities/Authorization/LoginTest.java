/*
 * Checks the Login screen under Robolectric against the server state from TestSupport.server(). It
 * covers a sign-in that sends the push token as the session secret key, and refusals that either
 * send nothing or end in a server message. It also covers the support buttons and device id label,
 * the storage permission for an update, the offline guard, and the create-account round trip.
 * setUp gives each test fresh server state and the application context. runPushTokenService and
 * waitForToast are package-visible so other tests in the package can use them.
 */
package com.drarevel.edfa3lywallet.Activities.Authorization;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;

import org.robolectric.RuntimeEnvironment;

import com.drarevel.edfa3lywallet.Activities.MainHome;
import com.drarevel.edfa3lywallet.Activities.SystemServices.SellerService.CreateNewCenter;
import com.drarevel.edfa3lywallet.Notification.FCMRegistrationService;
import com.drarevel.edfa3lywallet.R;
import com.drarevel.edfa3lywallet.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;

import app.wallet.core.utils.SessionManager;
import stub.server.StubState;

import static com.drarevel.edfa3lywallet.TestSupport.next;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs A1 (sign in), A4 (support links, device id), A5 (update button), A6 (create account). */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    private StubState state;
    private Context context;

    @Before
    public void setUp() throws Exception {
        // Each test gets fresh server state, so the suspended agent added in one test does not
        // reach the others.
        state = TestSupport.server();
        context = RuntimeEnvironment.getApplication();
    }

    @Test
    public void signsInWithThePushTokenAndResumesTheSession() throws Exception {
        // setup() drives the activity through create, start and resume, so Login has already
        // started its push-token service.
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        // The push-token service Login starts saves the token that the login request then sends.
        runPushTokenService(context);
        // The token is read before signing in so it can be compared with the key saved afterwards.
        String token = new SessionManager(context).getSecretKey();
        assertTrue(token.startsWith("local-"));

        StubState.Agent agent = state.agent("1001");
        fill(login, agent.id, agent.userName, agent.password);
        login.loginButton.performClick();
        Intent home = next(login);

        assertEquals(MainHome.class.getName(), home.getComponent().getClassName());
        // The clear-task flag means going back from home does not return to Login.
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        SessionManager session = new SessionManager(context);
        assertEquals("1001", session.getAgentId());
        assertEquals(agent.userName, session.getCenterName());
        // The backend now knows the token as the session's secret key.
        assertNotNull(state.session(session.getAgentId(), session.getSecretKey()));
        // An unchanged key shows the login request sent the service's token rather than a new one.
        assertEquals(token, session.getSecretKey());

        // The next launch goes straight home.
        Login again = Robolectric.buildActivity(Login.class).setup().get();
        assertEquals(MainHome.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void refusesEmptyFieldsAnUpdateKeyAndWrongCredentials() throws Exception {
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        fill(login, "1001", "agent", "");
        login.loginButton.performClick();
        assertEquals(context.getString(R.string.fill_all_f), ShadowToast.getTextOfLatestToast());
        // loadingDialog stays null when no request was sent, which the test uses to show that
        // nothing reached the server.
        assertNull("no request is sent", login.loadingDialog);

        // The keyVersion extra set to "update" makes Login refuse even fully filled fields.
        Intent update = new Intent(context, Login.class).putExtra("keyVersion", "update");
        Login outdated = Robolectric.buildActivity(Login.class, update).setup().get();
        fill(outdated, "1001", "agent", "1234");
        outdated.loginButton.performClick();
        assertEquals(context.getString(R.string.update_now), ShadowToast.getTextOfLatestToast());
        assertNull(outdated.loadingDialog);

        fill(login, "1001", "agent", "wrong");
        login.loginButton.performClick();
        // Wrong credentials surface the server's literal text, while the unknown and blocked cases
        // below use app string resources.
        waitForToast("Wrong User Name Or Password");
        fill(login, "9999", "agent", "1234");
        login.loginButton.performClick();
        waitForToast(context.getString(R.string.usernotfound));
        // The suspended agent is added with its own key and a balance of ten, and the server
        // should block it on sign-in.
        StubState.Agent suspended = state.addAgent(new StubState.Agent("2101", "sk-2101", "held", "Held Centre", "01000002101", "1234"), BigDecimal.TEN);
        suspended.suspended = true;
        fill(login, "2101", "held", "1234");
        login.loginButton.performClick();
        waitForToast(context.getString(R.string.user_bloked));
        assertNull(shadowOf(login).getNextStartedActivity());
        // The stored agent id is still "x", so none of the refused attempts saved an agent.
        assertEquals("x", new SessionManager(context).getAgentId());
    }

    @Test
    public void contactsSupportAndShowsTheDeviceId() {
        // The id is set before the activity is built, so the label shows this value.
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4");
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        ShadowActivity screen = shadowOf(login);

        login.whatsappButton.performClick();
        Intent whatsapp = screen.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, whatsapp.getAction());
        assertEquals("https://api.whatsapp.com/send?phone=0201234567890", whatsapp.getDataString());
        login.telegramButton.performClick();
        assertEquals("https://t.me/example_support", screen.getNextStartedActivity().getDataString());
        login.callButton.performClick();
        Intent call = screen.getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        assertEquals("tel:01234567890", call.getDataString());

        // The label stays hidden until copyIdLayout is tapped.
        assertEquals(View.GONE, login.androidIdLabel.getVisibility());
        login.copyIdLayout.performClick();
        assertEquals(View.VISIBLE, login.androidIdLabel.getVisibility());
        assertEquals("a1b2c3d4", login.androidIdLabel.getText().toString());
    }

    @Test
    public void updateAsksForStorage() {
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        login.updateButton.performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(login).getLastRequestedPermission();
        // Request code 600 is what Login's permission result handling must match.
        assertEquals(600, request.requestCode);
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, request.requestedPermissions);
    }

    @Test
    public void offlineTheButtonsOnlySaySo() {
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        // Clearing the active network makes every button below see no connection.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        String offline = context.getString(R.string.notConnect_internet);
        for (View button : new View[]{login.loginButton, login.updateButton, login.whatsappButton,
                login.telegramButton, login.callButton}) {
            // The toast is reset per button so each assertion sees only that button's message.
            ShadowToast.reset();
            button.performClick();
            assertEquals(offline, ShadowToast.getTextOfLatestToast());
        }
        // Besides the toasts, none of the buttons started an activity, asked for a permission or
        // opened the loading dialog.
        assertNull(shadowOf(login).getNextStartedActivity());
        assertNull(shadowOf(login).getLastRequestedPermission());
        assertNull(login.loadingDialog);
    }

    @Test
    public void createAccountOpensTheNewCenterFormThatReturnsToLogin() {
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        login.createAccountLabel.performClick();
        Intent create = shadowOf(login).getNextStartedActivity();
        assertEquals(CreateNewCenter.class.getName(), create.getComponent().getClassName());
        // The outSystem value of typeOp marks the form as opened from outside the signed-in area.
        assertEquals("outSystem", create.getStringExtra("typeOp"));

        // The form is built from the same Intent, so it receives the typeOp extra and its back
        // button leads to Login.
        CreateNewCenter form = Robolectric.buildActivity(CreateNewCenter.class, create).setup().get();
        form.findViewById(R.id.back).performClick();
        assertEquals(Login.class.getName(), shadowOf(form).getNextStartedActivity().getComponent().getClassName());
    }

    private static void fill(Login login, String centerId, String userName, String password) {
        ((EditText) login.findViewById(R.id.centerID)).setText(centerId);
        ((EditText) login.findViewById(R.id.userName)).setText(userName);
        ((EditText) login.findViewById(R.id.password)).setText(password);
    }

    /** Runs the push-token service as Login started it. */
    static void runPushTokenService(Context context) {
        // This takes the service Login started on the application and fails if it is not the
        // push-token service.
        Intent service = shadowOf((Application) context).getNextStartedService();
        assertEquals(FCMRegistrationService.class.getName(), service.getComponent().getClassName());
        // onHandleIntent is called directly, so the token is saved synchronously before the caller
        // reads it.
        Robolectric.buildService(FCMRegistrationService.class, service).create().get().onHandleIntent(service);
    }

    static void waitForToast(String text) throws InterruptedException {
        // This polls until the latest toast has exactly this text, since the server answers arrive
        // asynchronously.
        TestSupport.waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }
}
