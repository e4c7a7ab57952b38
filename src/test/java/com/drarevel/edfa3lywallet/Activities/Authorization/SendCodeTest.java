/*
 * Drives account activation against the stub server. Each test adds a fresh agent with a balance
 * of 50.00 and signs in through Login. Login opens SendCode, and the agent then holds an
 * activation code, which the tests work against on the SendCode screen. They cover resending the
 * code and using the new one, which activates the agent and opens MainHome with a session the
 * server accepts. They also cover refusing an empty or wrong code while the button stays usable,
 * and going back to a Login that stays put.
 */
package com.drarevel.edfa3lywallet.Activities.Authorization;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import com.drarevel.edfa3lywallet.Activities.MainHome;
import com.drarevel.edfa3lywallet.R;
import com.drarevel.edfa3lywallet.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;

import app.wallet.core.utils.SessionManager;
import stub.server.StubState;

import static com.drarevel.edfa3lywallet.Activities.Authorization.LoginTest.runPushTokenService;
import static com.drarevel.edfa3lywallet.Activities.Authorization.LoginTest.waitForToast;
import static com.drarevel.edfa3lywallet.TestSupport.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job A2: activate a new account with the SMS code, resend it, or go back to login. */
@RunWith(RobolectricTestRunner.class)
public class SendCodeTest {

    /**
     * Static, so each test in a run gets its own id (3001, 3002, ...) and so its own agent.
     */
    private static int nextId = 3001;

    private StubState state;
    private Context context;
    private StubState.Agent agent;

    @Before
    public void setUp() throws Exception {
        state = TestSupport.server();
        context = RuntimeEnvironment.getApplication();
        String id = String.valueOf(nextId++);
        // Every string field is built from the id; for 3001, for example, the strings "sk-3001"
        // and "new3001".
        agent = state.addAgent(new StubState.Agent(id, "sk-" + id, "new" + id, "Centre " + id, "0100000" + id, "1234"),
                new BigDecimal("50.00"));
    }

    @Test
    public void activatesWithTheResentCode() throws Exception {
        SendCode code = signInNotActivated();
        // Clearing the code first makes the check after the resend prove that a new code was
        // issued, rather than the one from sign-in.
        agent.activationCode = null;

        code.resendButton.performClick();
        waitForToast(context.getString(R.string.doneSend));
        assertNotNull("a new code was sent", agent.activationCode);
        assertTrue(code.resendButton.isClickable());

        type(code, agent.activationCode);
        code.sendButton.performClick();
        Intent home = next(code);

        assertEquals(MainHome.class.getName(), home.getComponent().getClassName());
        assertTrue(agent.activated);
        SessionManager session = new SessionManager(context);
        // The agent id is read back from stored session data, not from the screen.
        assertEquals(agent.id, session.getAgentId());
        // The home screen's requests are accepted with what the session holds.
        assertNotNull(state.session(session.getAgentId(), session.getSecretKey()));
    }

    @Test
    public void refusesAnEmptyOrWrongCode() throws Exception {
        SendCode code = signInNotActivated();
        type(code, "");
        code.sendButton.performClick();
        // The empty code is refused at once with a toast, with no wait for a server reply.
        assertEquals(context.getString(R.string.fill_all_f), ShadowToast.getTextOfLatestToast());
        assertTrue(code.sendButton.isClickable());

        // Picks a value that cannot match: "1111" if the real code is "0000", otherwise "0000".
        type(code, agent.activationCode.equals("0000") ? "1111" : "0000");
        code.sendButton.performClick();
        waitForToast("Wrong Activation Code");
        assertTrue("the user may try again", code.sendButton.isClickable());
        assertNull(shadowOf(code).getNextStartedActivity());
        assertTrue(!agent.activated);
    }

    @Test
    public void backToLoginStaysOnLogin() throws Exception {
        SendCode code = signInNotActivated();
        code.findViewById(R.id.login).performClick();
        Intent next = shadowOf(code).getNextStartedActivity();
        assertEquals(Login.class.getName(), next.getComponent().getClassName());

        // Login is built from the exact Intent SendCode started, so any extras it carries are in
        // play.
        Login login = Robolectric.buildActivity(Login.class, next).setup().get();
        assertNull("the login form is shown", shadowOf(login).getNextStartedActivity());
    }

    /** Signs in through Login as the new agent, which leads to SendCode; returns that screen. */
    private SendCode signInNotActivated() throws Exception {
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        // The push-token step runs after Login is built and before the login click.
        runPushTokenService(context);
        ((EditText) login.findViewById(R.id.centerID)).setText(agent.id);
        ((EditText) login.findViewById(R.id.userName)).setText(agent.userName);
        ((EditText) login.findViewById(R.id.password)).setText(agent.password);
        login.loginButton.performClick();
        Intent next = next(login);
        assertEquals(SendCode.class.getName(), next.getComponent().getClassName());
        assertNotNull("a code was sent", agent.activationCode);
        return Robolectric.buildActivity(SendCode.class, next).setup().get();
    }

    private static void type(SendCode code, String text) {
        ((EditText) code.findViewById(R.id.code)).setText(text);
    }
}
