/*
 * Applies the account-data reply requested by MainHome.refreshBalance to the home screen. A
 * successful reply's message either logs the session out and opens Login or shows an error toast.
 * The balance and refresh time are written to the views and to SessionManager only when reading or
 * comparing that message throws. refreshMode decides whether the loading dialog is dismissed and
 * whether failures are toasted.
 */
package com.drarevel.edfa3lywallet.Activities;

import android.content.Intent;
import android.widget.Toast;

import app.wallet.main.model.response.AccountDataResponse;

import com.drarevel.edfa3lywallet.Activities.Authorization.Login;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BalanceCallback implements Callback<AccountDataResponse> {

    public final MainHome home;
    public final int refreshMode; // 1 dismisses the loading dialog after a response

    public BalanceCallback(MainHome home, int refreshCode) {
        this.home = home;
        this.refreshMode = refreshCode;
    }

    @Override
    public void onResponse(Call<AccountDataResponse> call, Response<AccountDataResponse> response) {
        // In mode 1, non-2xx replies and empty bodies dismiss the dialog and show an error.
        if (response.isSuccessful() && response.body() != null) {

            try {

                String result = response.body().getMessage();

                // The balance update sits in the catch block, so it runs only when this try
                // throws. For example, a null message makes equals throw NullPointerException and
                // leads there.
                if (result.equals("tookeen not found")) {

                    home.prefsHelper.logout();

                    // when token expired
                    Intent intent = new Intent(home, Login.class);
                    // NEW_TASK together with CLEAR_TASK starts Login as the root of a fresh task
                    // and removes the existing task's activities, including the home screen.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    home.startActivity(intent);

                } else {
                    Toast.makeText(home, "there exists error", Toast.LENGTH_SHORT).show();
                }

            } catch (Exception e) {

                //userBalance
                String balance = response.body().getBalance();
                home.creditText.setText(balance);
                home.prefsHelper.setCreditBalance(balance);
                //Time
                home.prefsHelper.setLastTime(new SimpleDateFormat("hh:mm a", Locale.getDefault()).format(new Date()));

                // setLastTime has just stored the current time in the hh:mm a pattern, a 12-hour
                // clock with an AM/PM marker, so 15:07 becomes 03:07 PM in an English locale. This
                // line reads it back for the label.
                home.timeText.setText(home.prefsHelper.getLastTime());
            }

            if (refreshMode == 1) {
                home.loadingDialogHolder.dialog.dismiss();
            }
        } else if (refreshMode == 1) {
            home.loadingDialogHolder.dialog.dismiss();
            Toast.makeText(home, "there exists error", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFailure(Call<AccountDataResponse> call, Throwable t) {
        // Mode 0, which onCreate uses, ignores failures silently and leaves the dialog alone.
        if (refreshMode == 1) {
            home.loadingDialogHolder.dialog.dismiss();
            Toast.makeText(home, "there exists error", Toast.LENGTH_SHORT).show();
        }
    }
}
