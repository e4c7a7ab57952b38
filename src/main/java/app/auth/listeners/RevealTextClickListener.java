/*
 * Copies Login.androidId into androidIdLabel and makes that label visible; there is no step that
 * hides it again.
 */
package app.auth.listeners;

import android.view.View;

import com.drarevel.edfa3lywallet.Activities.Authorization.Login;

public class RevealTextClickListener implements View.OnClickListener {

    public final Login login;

    public RevealTextClickListener(Login login) {
        this.login = login;
    }

    @Override
    public void onClick(View v) {
        login.androidIdLabel.setText(login.androidId);
        login.androidIdLabel.setVisibility(View.VISIBLE);
    }
}
