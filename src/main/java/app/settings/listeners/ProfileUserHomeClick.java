/*
 * Handles the home button on ProfileUser. The tap starts MainHome with flags that clear the
 * current task, so the profile screen and anything below it are gone and Back will not return to
 * them.
 */
package app.settings.listeners;

import android.content.Intent;
import android.view.View;

import com.drarevel.edfa3lywallet.Activities.MainHome;
import com.drarevel.edfa3lywallet.Activities.SystemServices.Setting.ProfileUser;

/**
 * Returns from the profile screen to MainHome on a cleared task.
 */
public class ProfileUserHomeClick implements View.OnClickListener {
    public final ProfileUser user;

    public ProfileUserHomeClick(ProfileUser user) {
        this.user = user;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(user, MainHome.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        user.startActivity(intent);
    }
}
