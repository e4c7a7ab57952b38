/*
 * Validates and submits the login form. It checks connectivity and blocks sign-in when the launch
 * Intent carries keyVersion "update". It then requires username, password and center id to be
 * non-empty. Next it shows a loading dialog and passes those fields, plus a device id and token
 * from shared preferences, to Login.loginUser. Each failed check shows a toast and returns before
 * anything is sent.
 */
package app.auth.listeners;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import app.utils.LoadingDialog;
import app.util.NetworkUtils;
import app.wallet.core.utils.SessionManager;
import com.drarevel.edfa3lywallet.Activities.Authorization.Login;
import com.drarevel.edfa3lywallet.R;

public class LoginSubmitListener implements View.OnClickListener {

    public final Login login;

    public LoginSubmitListener(Login login) {
        this.login = login;
    }

    @Override
    public void onClick(View v) {
        if (!NetworkUtils.getInstance(login.getApplicationContext()).isConnected()) {
            Toast.makeText(login, login.getResources().getString(R.string.notConnect_internet),
                    Toast.LENGTH_SHORT).show();
            return;
        }

        // The null check runs first, so a launch Intent without keyVersion skips this block
        // instead of failing on equals.
        if (login.getIntent().getStringExtra("keyVersion") != null
                && login.getIntent().getStringExtra("keyVersion").equals("update")) {
            Toast.makeText(login, login.getResources().getString(R.string.update_now),
                    Toast.LENGTH_SHORT).show();
            return;
        }

        // Each field is compared exactly with the empty string, so a value made only of spaces
        // passes this check.
        if (login.userNameField.getText().toString().equals("")
                || login.passwordField.getText().toString().equals("")
                || login.centerIdField.getText().toString().equals("")) {
            Toast.makeText(login,
                    login.getResources().getString(R.string.fill_all_f),
                    Toast.LENGTH_LONG).show();
            return;
        }

        // Each submit stores a new dialog on Login, replacing any dialog held there before.
        login.loadingDialog = new LoadingDialog(login);
        login.loadingDialog.show(false);
        SessionManager prefs = login.prefs;
        // Both values are read from the same preferences file named by SessionManager. A missing
        // device id yields an empty string, and a missing token yields the fixed default "aaa".
        String deviceId     = prefs.context.getSharedPreferences(prefs.prefsName, Context.MODE_PRIVATE)
                .getString(prefs.androidIdKey, "");
        String firebaseToken = prefs.context.getSharedPreferences(prefs.prefsName, Context.MODE_PRIVATE)
                .getString(prefs.firebaseTokenKey, "aaa");
        login.loginUser(
                login.userNameField.getText().toString(),
                login.passwordField.getText().toString(),
                login.centerIdField.getText().toString(),
                deviceId,
                firebaseToken
        );
    }
}
