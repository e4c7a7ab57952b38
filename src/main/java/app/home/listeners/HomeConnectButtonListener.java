/*
 * Click handler that refreshes Home's credit when the device is online and otherwise shows a
 * not-connected toast.
 */
package app.home.listeners;

import android.view.View;
import android.widget.Toast;

import app.utils.LoadingDialog;
import app.util.NetworkUtils;

import com.drarevel.edfa3lywallet.Activities.Home;
import com.drarevel.edfa3lywallet.R;

public class HomeConnectButtonListener implements View.OnClickListener {
    public final Home activity;

    public HomeConnectButtonListener(Home activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (NetworkUtils.getInstance(activity.getApplicationContext()).isConnected()) {
            // The dialog is created and shown before loadCredit starts, and kept in Home's field
            // so other Home code can reach it.
            activity.loadingDialog = new LoadingDialog(activity);
            activity.loadingDialog.show(true);
            activity.loadCredit(1);
        } else {
            Toast.makeText(activity, activity.getResources().getString(R.string.notConnect_internet), Toast.LENGTH_SHORT).show();
        }
    }
}
