/*
 * Covers the settings screens: the profile with its password change, the language choice and the
 * printer type. The profile tests sign in agents of their own, added to the reset server and saved
 * in the SessionManager, because a password change alters the agent record. The language and
 * printer tests only touch stored preferences and the next screen. A changed password, or a
 * session the server rejects, ends on Login with the stored agent id reading x.
 */
package com.drarevel.edfa3lywallet.Activities.SystemServices.Setting;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import com.drarevel.edfa3lywallet.Activities.Authorization.Login;
import com.drarevel.edfa3lywallet.Activities.Home;
import com.drarevel.edfa3lywallet.Activities.MainHome;
import com.drarevel.edfa3lywallet.R;
import com.drarevel.edfa3lywallet.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;

import app.wallet.core.utils.SessionManager;
import stub.server.StubState;

import static com.drarevel.edfa3lywallet.TestSupport.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs S1 (profile and password), S2 (language), S3 (printer type). */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    private StubState state;
    private Context context;

    @Before
    public void setUp() throws Exception {
        // The server is reset first, because signInAs adds agents to this state.
        state = TestSupport.server();
        context = RuntimeEnvironment.getApplication();
    }

    @Test
    public void showsTheProfileAndChangesThePassword() throws Exception {
        // An agent of its own, so that the seeded agent's password stays as the other tests expect.
        StubState.Agent agent = signInAs(new StubState.Agent("2301", "sk-2301", "profiled", "Profile Centre", "01000002301", "1234"));
        ProfileUser profile = Robolectric.buildActivity(ProfileUser.class).setup().get();
        // profileLayout turning GONE marks the profile load as done, so the name and phone below
        // are already filled.
        TestSupport.waitUntil(() -> profile.profileLayout.getVisibility() == View.GONE);
        assertEquals("Profile Centre", profile.navNameView.getText().toString());
        assertEquals("01000002301", profile.navPhoneView.getText().toString());

        profile.changePasswordButton.performClick();
        fill(profile, "1234", "5678", "5678");
        profile.confirmButton.performClick();
        // next returns the intent the profile screen started.
        Intent login = next(profile);

        assertEquals(Login.class.getName(), login.getComponent().getClassName());
        assertEquals("Done change password", ShadowToast.getTextOfLatestToast());
        // The server's agent record now holds the new password.
        assertEquals("5678", agent.password);
        assertEquals("x", new SessionManager(context).getAgentId());
    }

    @Test
    public void refusesUnmatchedOrEmptyOrWrongPasswordsAndABadSession() throws Exception {
        StubState.Agent agent = signInAs(new StubState.Agent("2302", "sk-2302", "careful", "Careful Centre", "01000002302", "1234"));
        ProfileUser profile = Robolectric.buildActivity(ProfileUser.class).setup().get();
        profile.changePasswordButton.performClick();

        // New passwords that do not match get valdPass on the device.
        fill(profile, "1234", "5678", "5679");
        profile.confirmButton.performClick();
        assertEquals(context.getString(R.string.valdPass), ShadowToast.getTextOfLatestToast());
        fill(profile, "", "5678", "5678");
        profile.confirmButton.performClick();
        assertEquals(context.getString(R.string.fill_all_f), ShadowToast.getTextOfLatestToast());
        // With no loading dialog, neither refusal sent a request.
        assertNull("no request is sent", profile.loadingDialog);

        // Matching new passwords with a wrong old one reach the server, which answers with the
        // toast and keeps 1234.
        fill(profile, "9999", "5678", "5678");
        profile.confirmButton.performClick();
        TestSupport.waitUntil(() -> "Wrong old password".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("1234", agent.password);
        assertNull(shadowOf(profile).getNextStartedActivity());

        // A session the backend no longer knows ends on Login when the profile is asked for.
        agent.secretKey = "sk-other";
        // A fresh profile screen whose stored key no longer matches; loading the profile fails and
        // signs out.
        ProfileUser stale = Robolectric.buildActivity(ProfileUser.class).setup().get();
        Intent login = next(stale);
        assertEquals(Login.class.getName(), login.getComponent().getClassName());
        assertEquals("x", new SessionManager(context).getAgentId());
    }

    @Test
    public void changesTheLanguageOfTheNextScreens() {
        ChangeLanguage language = Robolectric.buildActivity(ChangeLanguage.class).setup().get();
        language.englishRadio.setChecked(true);
        language.doneButton.performClick();

        // The choice is kept in the lang preferences under key_lang.
        assertEquals("en", context.getSharedPreferences("lang", Context.MODE_PRIVATE).getString("key_lang", null));
        Intent home = shadowOf(language).getNextStartedActivity();
        assertEquals(MainHome.class.getName(), home.getComponent().getClassName());
        assertEquals(context.getString(R.string.done_change), ShadowToast.getTextOfLatestToast());

        language.arabicRadio.setChecked(true);
        language.doneButton.performClick();
        // A new ChangeLanguage reads the saved choice back: the Arabic radio is checked and the
        // locale is ar.
        ChangeLanguage next = Robolectric.buildActivity(ChangeLanguage.class).setup().get();
        assertTrue(next.arabicRadio.isChecked());
        assertEquals("ar", next.getResources().getConfiguration().getLocales().get(0).getLanguage());
    }

    @Test
    public void choosesThePrinterType() {
        ChangePrinter printer = Robolectric.buildActivity(ChangePrinter.class).setup().get();
        // Wireless is checked when no printer type has been stored.
        assertTrue("wireless by default", printer.wirelessRadio.isChecked());
        printer.bluetoothRadio.setChecked(true);
        printer.doneButton.performClick();

        assertEquals("bluetooth", new SessionManager(context).getPrinterType());
        assertEquals(Home.class.getName(), shadowOf(printer).getNextStartedActivity().getComponent().getClassName());
        // A new screen shows the stored bluetooth choice.
        assertTrue(Robolectric.buildActivity(ChangePrinter.class).setup().get().bluetoothRadio.isChecked());
    }

    private StubState.Agent signInAs(StubState.Agent agent) {
        // Adds the agent with a zero balance and marks it activated, then saves its name, id and
        // phone in the session and its secret key as the token.
        state.addAgent(agent, BigDecimal.ZERO).activated = true;
        SessionManager session = new SessionManager(context);
        session.saveUser(agent.accountName, agent.id, agent.phone, "NoNeed");
        session.saveToken(agent.secretKey);
        return agent;
    }

    private static void fill(ProfileUser profile, String oldPassword, String newPassword, String again) {
        profile.oldPassField.setText(oldPassword);
        profile.newPassField.setText(newPassword);
        profile.retryPassField.setText(again);
    }
}
