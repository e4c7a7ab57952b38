/*
 * Dialog button handler that only cancels the dialog it belongs to; the activity passed to the
 * constructor is not kept.
 */
package app.location;

import android.content.DialogInterface;

import com.drarevel.edfa3lywallet.Activities.SystemServices.OtherServices.LocationNearest;

public class DialogCancelListener implements DialogInterface.OnClickListener {
    public DialogCancelListener(LocationNearest activity) {
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.cancel();
    }
}
