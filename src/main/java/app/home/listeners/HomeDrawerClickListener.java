/*
 * Click handler that opens Home's drawer from the start edge, which Gravity.START maps to left or
 * right according to the layout direction, so right-to-left languages get the mirrored side.
 */
package app.home.listeners;

import android.annotation.SuppressLint;
import android.view.Gravity;
import android.view.View;

import com.drarevel.edfa3lywallet.Activities.Home;

public class HomeDrawerClickListener implements View.OnClickListener {
    public final Home activity;

    public HomeDrawerClickListener(Home activity) {
        this.activity = activity;
    }

    /**
     * Suppresses lint's WrongConstant check on the Gravity.START value handed to openDrawer.
     */
    @SuppressLint("WrongConstant")
    @Override
    public void onClick(View v) {
        activity.drawerLayout.openDrawer(Gravity.START);
    }
}
