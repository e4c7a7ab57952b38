/*
 * Dials the support line from the login screen. On a click it checks connectivity through
 * NetworkUtils; when offline it shows a short toast and stops, otherwise it opens the phone dialer
 * with the number filled in.
 */
package app.auth.listeners;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import app.util.NetworkUtils;
import com.drarevel.edfa3lywallet.Activities.Authorization.Login;
import com.drarevel.edfa3lywallet.R;

public class CallSupportClickListener implements View.OnClickListener {

    public final Login login;

    public CallSupportClickListener(Login login) {
        this.login = login;
    }

    @Override
    public void onClick(View v) {
        if (!NetworkUtils.getInstance(login.getApplicationContext()).isConnected()) {
            Toast.makeText(login, login.getResources().getString(R.string.notConnect_internet),
                    Toast.LENGTH_SHORT).show();
            return;
        }
        // ACTION_DIAL only fills in the dialer, so the user still has to confirm the call.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel:" + "01234567890"));
        login.startActivity(intent);
    }
}
