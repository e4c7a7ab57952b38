/*
 * When the span's text is tapped, it starts PrivacyPolicy from the login screen with CLEAR_TOP and
 * CLEAR_TASK set. The span holds the Login instance only to build and start the Intent.
 */
package app.auth.listeners;

import android.content.Intent;
import android.text.style.ClickableSpan;
import android.view.View;

import com.drarevel.edfa3lywallet.Activities.Authorization.Login;
import com.drarevel.edfa3lywallet.Activities.Authorization.PrivacyPolicy;

// clickable span on the login screen that opens the privacy policy
public class PrivacyPolicySpan extends ClickableSpan {

    public final Login login;

    public PrivacyPolicySpan(Login login) {
        this.login = login;
    }

    @Override
    public void onClick(View widget) {
        Intent privacyIntent = new Intent(login, PrivacyPolicy.class);
        privacyIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                Intent.FLAG_ACTIVITY_CLEAR_TASK);
        login.startActivity(privacyIntent);
    }
}
