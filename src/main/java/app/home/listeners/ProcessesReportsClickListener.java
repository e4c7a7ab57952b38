/*
 * Opens ProcessesReports from the home screen with CLEAR_TOP and CLEAR_TASK set. MainHome serves
 * both as the Intent context and as the caller that starts the activity.
 */
package app.home.listeners;

import android.content.Intent;
import android.view.View;

import com.drarevel.edfa3lywallet.Activities.MainHome;
import com.drarevel.edfa3lywallet.Activities.SystemServices.Reports.ProcessesReports;

public class ProcessesReportsClickListener implements View.OnClickListener {

    public final MainHome home;

    public ProcessesReportsClickListener(MainHome home) {
        this.home = home;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(home, ProcessesReports.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                Intent.FLAG_ACTIVITY_CLEAR_TASK);
        home.startActivity(intent);
    }
}
