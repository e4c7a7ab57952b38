package app.wallet.main.listeners;

import android.content.DialogInterface;

import com.drarevel.edfa3lywallet.Activities.MainHome;

/**
 * "Yes" of MainHome's exit dialog: closes the app's screens.
 */
public class ExitDialogListener implements DialogInterface.OnClickListener {

    public final MainHome activity;

    public ExitDialogListener(MainHome activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        activity.finishAffinity();
    }
}
