/*
 * Retrofit callback that fills the notification list screen with the fetched items. Both callbacks
 * first hide the screen's progress layout. A successful reply with status "Success" either shows
 * the empty layout or passes the items to showNotifications. Any other status shows the server's
 * message, and HTTP errors or transport failures map to localized toasts.
 */
package app.notifications;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.android.volley.ServerError;

import models.notifications.NotificationItem;
import models.notifications.NotificationResponse;

import com.drarevel.edfa3lywallet.Activities.SystemServices.Notification.NotificationList;
import com.drarevel.edfa3lywallet.R;

import java.net.SocketTimeoutException;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NotificationListCallback implements Callback<NotificationResponse> {

    public final NotificationList notificationList;

    public NotificationListCallback(NotificationList notificationList) {
        this.notificationList = notificationList;
    }

    @Override
    public void onResponse(Call<NotificationResponse> call, Response<NotificationResponse> response) {
        notificationList.progressLayout.setVisibility(View.GONE);

        if (response.isSuccessful() && response.body() != null) {
            Log.e("** res", response.body().toString());
            String status = response.body().getStatus();
            String message = response.body().getMessage();

            // The match is exact, capital S included.
            if (status.equals("Success")) {

                List<NotificationItem> notificationItems = response.body().getData();
                // An empty list only shows the empty layout; showNotifications is not called.
                if (notificationItems.size() == 0) {
                    notificationList.emptyLayout.setVisibility(View.VISIBLE);
                } else {
                    notificationList.showNotifications(notificationItems);
                }

            } else {
                // The server's message is shown as received for any status other than "Success".
                Toast.makeText(notificationList, message, Toast.LENGTH_LONG).show();
            }
        } else if (response.code() >= 500) {
            // Status codes of 500 and above get the server-error text.
            Toast.makeText(notificationList, notificationList.getResources().getString(R.string.err_try), Toast.LENGTH_LONG).show();
        } else {
            // Other non-2xx replies and replies with no body share one generic retry message.
            Toast.makeText(notificationList, notificationList.getResources().getString(R.string.pleaseTryagain), Toast.LENGTH_LONG).show();
        }

    }

    @Override
    public void onFailure(Call<NotificationResponse> call, Throwable t) {
        notificationList.progressLayout.setVisibility(View.GONE);

        // A socket timeout gets the no-connection message.
        if (t instanceof SocketTimeoutException) {
            Toast.makeText(notificationList, notificationList.getResources().getString(R.string.notConnect), Toast.LENGTH_LONG).show();
        } else {
            if (t instanceof ServerError) {
                Toast.makeText(notificationList, notificationList.getResources().getString(R.string.err_try), Toast.LENGTH_LONG).show();
            } else {
                // Any other failure, such as an I/O or body-conversion error, gets the general
                // retry text.
                Toast.makeText(notificationList, notificationList.getResources().getString(R.string.try_again), Toast.LENGTH_LONG).show();
            }
        }
    }
}
