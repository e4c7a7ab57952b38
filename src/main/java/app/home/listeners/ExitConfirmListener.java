package app.home.listeners;

import android.content.DialogInterface;

import com.drarevel.edfa3lywallet.Activities.Home;

/**
 * "Yes" of Home's exit dialog: closes the app's screens.
 */
public class ExitConfirmListener implements DialogInterface.OnClickListener {

    public final Home activity;

    public ExitConfirmListener(Home activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        activity.finishAffinity();
    }
}
