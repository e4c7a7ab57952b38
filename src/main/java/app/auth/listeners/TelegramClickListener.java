/*
 * Opens a fixed Telegram support address through ACTION_VIEW, which a browser or the Telegram app
 * can handle. When the device is offline, a short toast is shown and nothing opens.
 */
package app.auth.listeners;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import app.util.NetworkUtils;
import com.drarevel.edfa3lywallet.Activities.Authorization.Login;
import com.drarevel.edfa3lywallet.R;

public class TelegramClickListener implements View.OnClickListener {

    public final Login login;

    public TelegramClickListener(Login login) {
        this.login = login;
    }

    @Override
    public void onClick(View v) {
        String url = "https://t.me/example_support";
        if (!NetworkUtils.getInstance(login.getApplicationContext()).isConnected()) {
            Toast.makeText(login, login.getResources().getString(R.string.notConnect_internet),
                    Toast.LENGTH_SHORT).show();
            return;
        }
        // Any exception from startActivity, such as ActivityNotFoundException when no app handles
        // the Intent, is caught and dropped, so the click then does nothing visible.
        try {
            Intent browserIntent = new Intent(Intent.ACTION_VIEW);
            browserIntent.setData(Uri.parse(url));
            login.startActivity(browserIntent);
        } catch (Exception ignored) {
        }
    }
}
