/*
 * Requests a new verification code from the SendCode screen. An offline click gets a toast and
 * stops. Otherwise the resend button is made unclickable, a fresh loading dialog is shown, and
 * SendCode.resendCode runs.
 */
package app.auth.listeners;

import android.view.View;
import android.widget.Toast;

import app.utils.LoadingDialog;
import app.util.NetworkUtils;
import com.drarevel.edfa3lywallet.Activities.Authorization.SendCode;
import com.drarevel.edfa3lywallet.R;

public class ResendCodeClickListener implements View.OnClickListener {

    public final SendCode code;

    public ResendCodeClickListener(SendCode code) {
        this.code = code;
    }

    @Override
    public void onClick(View view) {
        if (!NetworkUtils.getInstance(code.getApplicationContext()).isConnected()) {
            Toast.makeText(code, code.getResources().getString(R.string.notConnect_internet),
                    Toast.LENGTH_SHORT).show();
            return;
        }

        // Clicks are disabled before the request so repeated taps cannot start another resend
        // while this one is pending; this listener never re-enables the button.
        code.resendButton.setClickable(false);
        code.loadingDialog = new LoadingDialog(code);
        code.loadingDialog.show(false);
        code.resendCode();
    }
}
