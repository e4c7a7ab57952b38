/*
 * Opens a WhatsApp chat with a fixed number by viewing the WhatsApp send address with that number
 * as the phone query parameter. When the device is offline, a short toast is shown and nothing
 * opens.
 */
package app.auth.listeners;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import app.util.NetworkUtils;
import com.drarevel.edfa3lywallet.Activities.Authorization.Login;
import com.drarevel.edfa3lywallet.R;

public class WhatsAppClickListener implements View.OnClickListener {

    public final Login login;

    public WhatsAppClickListener(Login login) {
        this.login = login;
    }

    @Override
    public void onClick(View v) {
        String number = "0201234567890";
        if (!NetworkUtils.getInstance(login.getApplicationContext()).isConnected()) {
            Toast.makeText(login, login.getResources().getString(R.string.notConnect_internet),
                    Toast.LENGTH_SHORT).show();
            return;
        }

        // Any exception from startActivity is caught and ignored, so a failed launch shows no
        // message to the user.
        try {
            Intent intent = new Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://api.whatsapp.com/send?phone=" + number));
            login.startActivity(intent);
        } catch (Exception ignored) {
        }
    }
}
