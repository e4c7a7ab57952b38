/*
 * Opens the ProfileUser screen from Home with a plain Intent and no flags, so the profile sits
 * above Home in the back stack.
 */
package app.home.listeners;

import android.content.Intent;
import android.view.View;

import com.drarevel.edfa3lywallet.Activities.Home;
import com.drarevel.edfa3lywallet.Activities.SystemServices.Setting.ProfileUser;

public class HomeProfileListener implements View.OnClickListener {
    public final Home activity;

    public HomeProfileListener(Home activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, ProfileUser.class);
        activity.startActivity(intent);
    }
}
