package app.auth.listeners;

import android.content.Intent;
import android.view.View;

import com.drarevel.edfa3lywallet.Activities.Authorization.Login;
import com.drarevel.edfa3lywallet.Activities.Authorization.SendCode;

// clears the stored session values and opens the login screen
public class ResetToLoginClickListener implements View.OnClickListener {

    public final SendCode code;

    public ResetToLoginClickListener(SendCode code) {
        this.code = code;
    }

    @Override
    public void onClick(View view) {
        // Token, verification state and phone are overwritten with empty strings, not removed, before Login
        // opens.
        code.prefs.saveToken("");
        code.prefs.saveVerificationState("");
        code.prefs.setPhone("");
        Intent singleLogin = new Intent(code, Login.class);
        // The task is cleared, so Login starts as its only screen.
        singleLogin.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        code.startActivity(singleLogin);
    }
}
