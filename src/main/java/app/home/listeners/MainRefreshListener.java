/*
 * Click handler that refreshes MainHome's account balance. When online it shows a loading dialog
 * and sends an asynchronous account-data request; otherwise it shows a not-connected toast.
 */
package app.home.listeners;

import android.view.View;
import android.widget.Toast;

import app.utils.LoadingDialog;
import app.util.NetworkUtils;

import com.drarevel.edfa3lywallet.Activities.BalanceCallback;
import com.drarevel.edfa3lywallet.Activities.MainHome;
import com.drarevel.edfa3lywallet.R;

public class MainRefreshListener implements View.OnClickListener {
    public final MainHome activity;

    public MainRefreshListener(MainHome activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (NetworkUtils.getInstance(activity.getApplicationContext()).isConnected()) {
            activity.loadingDialogHolder = new LoadingDialog(activity);
            activity.loadingDialogHolder.show(true);
            // The request uses MainHome's serviceApi, centerNumber and token, and enqueue returns
            // at once; the reply goes to a BalanceCallback built with this activity and 1.
            activity.serviceApi.getAccountData(activity.centerNumber, activity.token).enqueue(new BalanceCallback(activity, 1));
        } else {
            Toast.makeText(activity, activity.getResources().getString(R.string.notConnect_internet), Toast.LENGTH_SHORT).show();
        }
    }
}
