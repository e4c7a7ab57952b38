package app.home.listeners;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * "Yes" of Home's exit dialog: closes the app's screens.
 */
public class ExitConfirmListener implements DialogInterface.OnClickListener {

    public final Activity activity;

    public ExitConfirmListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        activity.finishAffinity();
    }
}
