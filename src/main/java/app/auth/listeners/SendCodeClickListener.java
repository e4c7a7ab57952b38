/*
 * Submits the entered code on the SendCode screen. It needs a connection and a non-empty
 * codeInput, and each failure shows a toast and returns. It then disables the send button, shows
 * the existing loading dialog, stores the input in centerId and calls verifyCode.
 */
package app.auth.listeners;

import android.view.View;
import android.widget.Toast;

import app.util.NetworkUtils;
import com.drarevel.edfa3lywallet.Activities.Authorization.SendCode;
import com.drarevel.edfa3lywallet.R;

public class SendCodeClickListener implements View.OnClickListener {

    public final SendCode code;

    public SendCodeClickListener(SendCode code) {
        this.code = code;
    }

    @Override
    public void onClick(View view) {
        if (!NetworkUtils.getInstance(code.getApplicationContext()).isConnected()) {
            Toast.makeText(code, code.getResources().getString(R.string.notConnect_internet),
                    Toast.LENGTH_SHORT).show();
            return;
        }

        if (code.codeInput.getText().toString().isEmpty()) {
            Toast.makeText(code,
                    code.getResources().getString(R.string.fill_all_f),
                    Toast.LENGTH_SHORT).show();
            return;
        }

        code.sendButton.setClickable(false);
        // Unlike the resend listener, no dialog is created here, so SendCode.loadingDialog must
        // already be set when this runs.
        code.loadingDialog.show(false);
        code.centerId = code.codeInput.getText().toString();
        code.verifyCode();
    }
}
