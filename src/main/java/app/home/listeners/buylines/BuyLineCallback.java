/*
 * Retrofit callback for the line order sent from BuyLines. Every outcome first dismisses the
 * activity's loadingDialog. A "Success" body closes ConfirmDialog, shows the server message and
 * restarts at Home. The secret-key error logs the session out and opens Login. Every other outcome
 * makes yes clickable again and shows a message, leaving the user on BuyLines.
 */
package app.home.listeners.buylines;

import android.content.Intent;
import android.widget.Toast;

import com.android.volley.ServerError;
import com.drarevel.edfa3lywallet.Activities.Authorization.Login;
import com.drarevel.edfa3lywallet.Activities.Home;
import com.drarevel.edfa3lywallet.Activities.PaymentServices.BuyLines.BuyLines;
import com.drarevel.edfa3lywallet.R;

import java.net.SocketTimeoutException;

import app.bill.payment.PayBillResponse;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Outcome of orderMobileNumber: on success the order is confirmed and Home opens; otherwise the
 * confirm button is made clickable again.
 */
public class BuyLineCallback implements Callback<PayBillResponse> {
    public final BuyLines activity;

    public BuyLineCallback(BuyLines activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<PayBillResponse> call, Response<PayBillResponse> response) {
        activity.loadingDialog.dialog.dismiss();
        if (response.isSuccessful() && response.body() != null) {
            String status = response.body().getResponse();
            String message = response.body().getMessage();
            if (status.equals("Success")) {
                activity.ConfirmDialog.dismiss();
                Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
                Intent intent = new Intent(activity, Home.class);
                // NEW_TASK with CLEAR_TASK empties the current task before Home starts, so Back
                // cannot return to the order screens.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);
            } else if (status.equals("Error") && message.equals("Invalied SecretKey ")) {
                // logout runs before Login is started, and the task is cleared as well, so the
                // user cannot navigate back into the wallet screens.
                activity.sessionManager.logout();
                Intent intent = new Intent(activity, Login.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);
            } else {
                // ConfirmDialog is not dismissed on this path, so re-enabling yes lets the same
                // order be confirmed again.
                activity.yes.setClickable(true);
                Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
            }
        } else {
            activity.yes.setClickable(true);
            // For example, HTTP 503 shows err_try and HTTP 404 shows pleaseTryagain. A 2xx with a
            // null body also lands here; its code is under 500, so it shows pleaseTryagain.
            Toast.makeText(activity, activity.getResources().getString(response.code() >= 500 ? R.string.err_try : R.string.pleaseTryagain), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onFailure(Call<PayBillResponse> call, Throwable t) {
        activity.loadingDialog.dialog.dismiss();
        activity.yes.setClickable(true);
        // Checks run in order: a timeout shows notConnect, a ServerError shows err_try, and
        // anything else shows try_again.
        if (t instanceof SocketTimeoutException) {
            Toast.makeText(activity, activity.getResources().getString(R.string.notConnect), Toast.LENGTH_LONG).show();
        } else if (t instanceof ServerError) {
            Toast.makeText(activity, activity.getResources().getString(R.string.err_try), Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(activity, activity.getResources().getString(R.string.try_again), Toast.LENGTH_LONG).show();
        }
    }
}
