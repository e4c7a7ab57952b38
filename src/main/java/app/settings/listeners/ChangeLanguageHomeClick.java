/*
 * Leaves the language screen for MainHome when tapped. MainHome starts as a new task, and the
 * activities that were in the old task are dropped.
 */
package app.settings.listeners;

import android.content.Intent;
import android.view.View;

import com.drarevel.edfa3lywallet.Activities.MainHome;
import com.drarevel.edfa3lywallet.Activities.SystemServices.Setting.ChangeLanguage;

public class ChangeLanguageHomeClick implements View.OnClickListener {
    public final ChangeLanguage activity;

    public ChangeLanguageHomeClick(ChangeLanguage activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, MainHome.class);
        // The task is cleared, so Back does not come back here.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }
}
