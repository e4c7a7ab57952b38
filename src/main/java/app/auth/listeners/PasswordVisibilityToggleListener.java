/*
 * Toggles whether the login password shows as plain text, using Login.loginInProgress as the state
 * flag: false means masked, true means visible. Each click flips the flag, swaps the
 * transformation method and the eye icon, then moves the cursor to the end of the text.
 */
package app.auth.listeners;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;

import com.drarevel.edfa3lywallet.Activities.Authorization.Login;
import com.drarevel.edfa3lywallet.R;

public class PasswordVisibilityToggleListener implements View.OnClickListener {

    public final Login login;

    public PasswordVisibilityToggleListener(Login login) {
        this.login = login;
    }

    @Override
    public void onClick(View v) {
        if (!login.loginInProgress) {
            login.passwordField.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            login.loginInProgress = true;
            login.showPassView.setImageResource(R.drawable.eye);
        } else {
            login.passwordField.setTransformationMethod(PasswordTransformationMethod.getInstance());
            login.loginInProgress = false;
            login.showPassView.setImageResource(R.drawable.hide);
        }
        // Putting the cursor after the last character keeps further typing at the end once the
        // transformation has changed.
        login.passwordField.setSelection(login.passwordField.getText().length());
    }
}
