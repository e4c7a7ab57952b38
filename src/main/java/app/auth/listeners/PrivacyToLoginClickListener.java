package app.auth.listeners;

import android.content.Intent;
import android.view.View;

import com.drarevel.edfa3lywallet.Activities.Authorization.Login;
import com.drarevel.edfa3lywallet.Activities.Authorization.PrivacyPolicy;

// opens the login screen from the privacy policy screen
public class PrivacyToLoginClickListener implements View.OnClickListener {

    public final PrivacyPolicy policy;

    public PrivacyToLoginClickListener(PrivacyPolicy policy) {
        this.policy = policy;
    }

    /**
     * The task is cleared, so Login starts as its only screen.
     */
    @Override
    public void onClick(View view) {
        Intent loginIntent = new Intent(policy, Login.class);
        loginIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        policy.startActivity(loginIntent);
    }
}
