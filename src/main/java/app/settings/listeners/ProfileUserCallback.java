/*
 * Handles the Retrofit reply to the profile request for ProfileUser. A successful reply whose
 * status is "tookeen not found" logs the user out and sends them to Login on a cleared task. A
 * reply with no status fills the saved profile fields and the header views instead. Failed replies
 * and transport errors hide the progress view and show a toast chosen by status code or exception
 * type.
 */
package app.settings.listeners;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.android.volley.ServerError;

import app.user.UserData;

import com.drarevel.edfa3lywallet.Activities.Authorization.Login;
import com.drarevel.edfa3lywallet.Activities.SystemServices.Setting.ProfileUser;
import com.drarevel.edfa3lywallet.R;

import java.net.SocketTimeoutException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ProfileUserCallback implements Callback<UserData> {

    public final ProfileUser profile;


    public ProfileUserCallback(ProfileUser profile) {
        this.profile = profile;
    }

    @Override
    public void onResponse(Call<UserData> call, Response<UserData> response) {
        if (response.isSuccessful() && response.body() != null) {
            try {
                // A null status makes equals throw a NullPointerException, which the catch below
                // handles. That is how a reply with no status reaches the profile branch. Any
                // other non-null status does nothing at all.
                if (response.body().getStatus().equals("tookeen not found")) {
                    profile.sessionManager.logout();
                    Intent i = new Intent(profile, Login.class);
                    // Clearing the task keeps Back from returning to the profile screen after
                    // logout.
                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                    profile.startActivity(i);
                }
            } catch (Exception e) {
                // A response without a status carries the profile data
                profile.savedEmail = response.body().getMobile();
                profile.savedPhone = response.body().getEmail();
                profile.savedName = response.body().getNameEn();

                profile.navNameView.setText(profile.savedName);
                profile.navPhoneView.setText(profile.savedEmail);
                profile.navEmailView.setText(profile.savedPhone);

                profile.profileLayout.setVisibility(View.GONE);
            }
        } else {
            profile.profileProgress.setVisibility(View.GONE);
            // A status of 500 or above picks err_try, and anything lower picks pleaseTryagain. For
            // example, 503 gives err_try and 401 gives pleaseTryagain. A 2xx reply with an empty
            // body also lands here and gets pleaseTryagain.
            Toast.makeText(profile, profile.getResources().getString(response.code() >= 500 ? R.string.err_try : R.string.pleaseTryagain), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onFailure(Call<UserData> call, Throwable t) {
        profile.profileProgress.setVisibility(View.GONE);
        // A timeout shows notConnect, a Volley ServerError shows err_try, and every other
        // throwable falls through to try_again.
        if (t instanceof SocketTimeoutException) {
            Toast.makeText(profile, profile.getResources().getString(R.string.notConnect), Toast.LENGTH_LONG).show();
        } else if (t instanceof ServerError) {
            Toast.makeText(profile, profile.getResources().getString(R.string.err_try), Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(profile, profile.getResources().getString(R.string.try_again), Toast.LENGTH_LONG).show();
        }
    }
}
