package app.utils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.ProgressBar;

import com.drarevel.edfa3lywallet.R;

/**
 * The spinner shown while a request or a print runs. Callers close it with dialog.dismiss().
 */
public class LoadingDialog {
    public Dialog dialog;

    public LoadingDialog(Context context) {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(new ProgressBar(context));
    }

    public void show(boolean cancelable) {
        dialog.setCancelable(cancelable);
        dialog.show();
    }

    /**
     * Tells the user that the printer is not ready; the print routines show it for a printer
     * status of 0 (no paper) or 2 (printer error) and when printing fails.
     */
    public void show(Context context) {
        new AlertDialog.Builder(context)
                .setMessage(R.string.printer_error)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
