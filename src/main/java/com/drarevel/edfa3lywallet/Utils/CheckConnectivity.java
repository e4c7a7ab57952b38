/*
 * Reacts to a connectivity broadcast that reports no connectivity, but only while this app's
 * process is in the foreground and a user id is stored. Ten seconds later it reads the active
 * network again. If the device is still disconnected, it shows a toast and starts MainHome in a
 * new task. The delayed check is posted to a Handler created inside onReceive, so it runs on the
 * looper of the receiving thread.
 */
package com.drarevel.edfa3lywallet.Utils;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.widget.Toast;

import com.drarevel.edfa3lywallet.Activities.MainHome;
import com.drarevel.edfa3lywallet.R;

import java.util.Iterator;
import java.util.List;

public class CheckConnectivity extends BroadcastReceiver {
    @Override

    public void onReceive(final Context context, final Intent intent) {
        // noConnectivity is the ConnectivityManager extra for no remaining network, and it
        // defaults to false so other broadcasts do nothing.
        boolean intentExtra = intent.getBooleanExtra("noConnectivity", false);
        ActivityManager.RunningAppProcessInfo myProcess;
        boolean appInForeground = false;
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // This list can be null, and in that case nothing happens.
        List<ActivityManager.RunningAppProcessInfo> l = activityManager.getRunningAppProcesses();
        if (l != null) {
            Iterator<ActivityManager.RunningAppProcessInfo> i = l.iterator();
            while (i.hasNext()) {
                myProcess = i.next();
                // Only this package's main process counts, and only while it has foreground
                // importance.
                if (myProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND && myProcess.processName.equals("com.drarevel.edfa3lywallet")) {
                    appInForeground = true;
                    if (appInForeground ) {


                        if (intentExtra) {
                            // userid falls back to x when it is absent, so a value of x means no
                            // stored user id and the check is skipped.
                            if (!context.getSharedPreferences("userinfo", Context.MODE_PRIVATE)
                                    .getString("userid", "x").equals("x")) {
                                // The network is read again after 10000 ms, so a connection
                                // restored within that time shows nothing.
                                new Handler().postDelayed(new Runnable() {

                                    @Override
                                    public void run() {

                                        NetworkInfo activeNetwork = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
                                        boolean checkNetwork = activeNetwork == null || !activeNetwork.isConnected();
                                        if (checkNetwork) {
                                            Toast.makeText(context, context.getResources().getString(R.string.notConnect_internet), Toast.LENGTH_SHORT).show();
                                            Intent intent = new Intent(context, MainHome.class);
                                            // Required when starting an activity from a
                                            // non-activity context such as a receiver's.
                                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            context.startActivity(intent);

                                        }


                                    }
                                }, 10000);
                            }
                        }
                    }
                    // The first foreground match decides; the check is scheduled at most once
                    break;
                }
            }
        }
    }

}
