/*
 * Handles the login-screen button that starts the storage-permission request. When the device is
 * offline it shows a short toast and returns; otherwise it calls the static
 * Login.requestStoragePermission with the current screen.
 */
package app.auth.listeners;

import android.view.View;
import android.widget.Toast;

import app.util.NetworkUtils;
import com.drarevel.edfa3lywallet.Activities.Authorization.Login;
import com.drarevel.edfa3lywallet.R;

public class LoginButtonListener implements View.OnClickListener {

    public final Login login;

    public LoginButtonListener(Login login) {
        this.login = login;
    }

    @Override
    public void onClick(View v) {
        if (!NetworkUtils.getInstance(login.getApplicationContext()).isConnected()) {
            Toast.makeText(login, login.getResources().getString(R.string.notConnect_internet),
                    Toast.LENGTH_SHORT).show();
            return;
        }

        Login.requestStoragePermission(login);
    }
}
