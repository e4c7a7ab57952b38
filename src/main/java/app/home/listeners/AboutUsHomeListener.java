/*
 * Click handler that leaves the AboutUs screen for MainHome, using the AboutUs it was built with
 * as both the Intent's context and the activity that starts MainHome.
 */
package app.home.listeners;

import android.content.Intent;
import android.view.View;

import com.drarevel.edfa3lywallet.Activities.AboutUs;
import com.drarevel.edfa3lywallet.Activities.MainHome;

public class AboutUsHomeListener implements View.OnClickListener {
    public final AboutUs activity;

    public AboutUsHomeListener(AboutUs activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        // Returns to MainHome, which starts afresh as the only screen of a cleared task.
        intent = new Intent(activity, MainHome.class);
        // CLEAR_TASK takes effect only together with NEW_TASK, which is why all three flags are
        // combined.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }
}
