/*
 * Positive-button handler of an exit dialog that finishes the held activity together with the
 * activities below it.
 */
package app.wallet.main.listeners;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * "Yes" of MainHome's exit dialog: closes the app's screens.
 */
public class ExitDialogListener implements DialogInterface.OnClickListener {

    /**
     * The screen whose task is closed when the button is pressed.
     */
    public final Activity activity;

    public ExitDialogListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // finishAffinity finishes this activity and every activity below it in the current task
        // with the same affinity.
        activity.finishAffinity();
    }
}
