package com.drarevel.edfa3lywallet;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.drarevel.edfa3lywallet.Activities.Authorization.Login;
import com.drarevel.edfa3lywallet.Notification.FCMRegistrationService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import stub.server.StubState;

/**
 * The program's start (README): the stand-in server from stubs/, then the launcher activity,
 * Login, under Robolectric, printing what each screen shows. It signs in as the seeded agent and
 * prints the home screen it reaches. Not one of the tests (surefire only runs *Test classes):
 * mvn -q test -Dtest=Start -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        StubState.Agent agent = TestSupport.server().agent("1001");
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        print(login);
        // Runs the push-token service Login starts, as the device would.
        Robolectric.buildIntentService(FCMRegistrationService.class, Shadows.shadowOf(login).getNextStartedService())
                .create().handleIntent();

        ((EditText) login.findViewById(R.id.centerID)).setText(agent.id);
        ((EditText) login.findViewById(R.id.userName)).setText(agent.userName);
        ((EditText) login.findViewById(R.id.password)).setText(agent.password);
        login.findViewById(R.id.btn_login).performClick();
        Intent[] next = new Intent[1];
        TestSupport.waitUntil(() -> (next[0] = Shadows.shadowOf(login).getNextStartedActivity()) != null);

        Class<? extends Activity> screen = Class.forName(next[0].getComponent().getClassName()).asSubclass(Activity.class);
        Activity home = Robolectric.buildActivity(screen, next[0]).setup().get();
        // Lets the screen's first requests (balance, company data) come back before printing.
        for (int i = 0; i < 40; i++) {
            Thread.sleep(50);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
        print(home);
    }

    private static void print(Activity activity) {
        System.out.println("== " + activity.getClass().getSimpleName());
        print(activity.getWindow().getDecorView(), "");
    }

    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            String shown = text.getText().length() > 0 ? text.getText().toString() : "(" + text.getHint() + ")";
            System.out.println(indent + view.getClass().getSimpleName() + ": " + shown);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent);
            }
        }
    }
}
