/*
 * Opens the MainHome navigation drawer from its start edge, which is the left side in
 * left-to-right layouts and the right side in right-to-left ones.
 */
package app.home.listeners;

import android.view.Gravity;
import android.view.View;

import com.drarevel.edfa3lywallet.Activities.MainHome;

public class DrawerOpenClickListener implements View.OnClickListener {

    public final MainHome home;

    public DrawerOpenClickListener(MainHome home) {
        this.home = home;
    }

    @Override
    public void onClick(View v) {
        home.drawerLayout.openDrawer(Gravity.START);
    }
}
