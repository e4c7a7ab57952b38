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
        // CLEAR_TOP finishes anything above an existing Login instead of stacking another.
        singleLogin.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                Intent.FLAG_ACTIVITY_CLEAR_TASK);
        code.startActivity(singleLogin);
    }
}
