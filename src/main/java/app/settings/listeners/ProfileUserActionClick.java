/*
 * Opens the profile screen's password dialog when its view is tapped. All dialog work happens in
 * ProfileUser.showPasswordDialog.
 */
package app.settings.listeners;

import android.view.View;

import com.drarevel.edfa3lywallet.Activities.SystemServices.Setting.ProfileUser;

public class ProfileUserActionClick implements View.OnClickListener {
    public final ProfileUser user;

    public ProfileUserActionClick(ProfileUser user) {
        this.user = user;
    }

    @Override
    public void onClick(View v) {
        user.showPasswordDialog();
    }
}
