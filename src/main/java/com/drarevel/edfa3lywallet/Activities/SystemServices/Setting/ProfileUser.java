/*
 * Profile screen that shows the center name kept in SessionManager, requests the reseller data
 * with the stored agent id and secret key, and offers a password change through a dialog. Clicks
 * on the change-password button are handled by ProfileUserActionClick, while showPasswordDialog
 * builds the dialog and checks connectivity, filled fields and a matching repeat before calling
 * submitPasswordChange. That call sends the agent id, key, new password and old password. On an
 * updated or tookeen not found status it logs out and restarts at Login in a fresh task. The
 * dialog, its fields, the loading dialog and the session values are shared fields that these steps
 * read in turn.
 */
package com.drarevel.edfa3lywallet.Activities.SystemServices.Setting;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.util.StringHelper;
import com.android.volley.ServerError;
import app.settings.listeners.ProfileUserActionClick;
import app.settings.listeners.ProfileUserCallback;
import app.settings.listeners.ProfileUserHomeClick;
import app.network.RetrofitClient;
import app.user.UserStatusResponse;
import app.utils.LoadingDialog;
import app.util.NetworkUtils;
import app.wallet.core.utils.SessionManager;

import com.drarevel.edfa3lywallet.Activities.Authorization.Login;
import com.drarevel.edfa3lywallet.Activities.BaseActivity;
import com.drarevel.edfa3lywallet.R;

import java.net.SocketTimeoutException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ProfileUser extends BaseActivity {

    public TextView titleView, navNameView, navEmailView, navPhoneView;
    public LoadingDialog loadingDialog;
    public Button changePasswordButton, confirmButton;
    public LinearLayout backLayout;
    public EditText newPassField, retryPassField, oldPassField;
    public Dialog passwordDialog;
    public ProgressBar profileProgress;
    public RelativeLayout profileLayout;
    public SessionManager sessionManager;
    /**
     * token and userId are read once from SessionManager in onCreate and reused by both the
     * profile request and submitPasswordChange.
     */
    public String token, userName, userId, savedPhone, savedEmail, savedName;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_user);

        navNameView =  findViewById(R.id.nameNav);
        navEmailView =  findViewById(R.id.emailNav);
        navPhoneView =  findViewById(R.id.phoneNav);
        changePasswordButton =  findViewById(R.id.changePassword);
        profileProgress =  findViewById(R.id.progressProfile);
        profileLayout =  findViewById(R.id.layoutProfile);
        titleView =  findViewById(R.id.titleToolbar);
        backLayout =  findViewById(R.id.back);

        titleView.setText(getResources().getString(R.string.change_password));

        sessionManager = new SessionManager(this);
        token = sessionManager.getSecretKey();
        userId = sessionManager.getAgentId();
        userName = sessionManager.getCenterName();

        navNameView.setText(userName);

        // The profile data is requested only when connected, and ProfileUserCallback receives this
        // activity to handle the reply; when offline, the spinner is hidden at once and a
        // notConnect toast is shown.
        if (NetworkUtils.getInstance(getApplicationContext()).isConnected()) {
            RetrofitClient.getInstance().createService().getResaleData(userId, token)
                    .enqueue(new ProfileUserCallback(this));
        } else {
            profileProgress.setVisibility(View.GONE);
            Toast.makeText(this, getResources().getString(R.string.notConnect), Toast.LENGTH_SHORT).show();
        }

        backLayout.setOnClickListener(new ProfileUserHomeClick(this));

        // ProfileUserActionClick receives this activity; the password dialog and its fields do not
        // exist until showPasswordDialog runs.
        changePasswordButton.setOnClickListener(new ProfileUserActionClick(this));
    }

    /**
     * Builds a new Dialog on each call and rebinds the three password fields and confirmButton to
     * it, so submitPasswordChange reads the fields of the most recently shown dialog.
     */
    public final void showPasswordDialog() {
        passwordDialog = new Dialog(this);
        passwordDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The title bar is removed and the window background is made transparent, so only the
        // dialog_change_password layout is drawn.
        passwordDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        passwordDialog.setContentView(R.layout.dialog_change_password);
        newPassField = passwordDialog.findViewById(R.id.newPass);
        retryPassField = passwordDialog.findViewById(R.id.retryNewPass);
        oldPassField = passwordDialog.findViewById(R.id.oldPass);
        confirmButton = passwordDialog.findViewById(R.id.doneChange);
        passwordDialog.show();

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Connectivity is checked on every confirm click, not once when the dialog opens.
                if (NetworkUtils.getInstance(getApplicationContext()).isConnected()) {

                    // Goes on only when StringHelper.isEmpty returns false for all three fields; otherwise the
                    // fill_all_f message is shown.
                    if (!StringHelper.isEmpty(newPassField) &&
                            !StringHelper.isEmpty(retryPassField) &&
                            !StringHelper.isEmpty(oldPassField)) {

                        // The raw text of the two fields is compared, so abc and abc followed by a
                        // space count as different and show valdPass.
                        if (!newPassField.getText().toString().equals(retryPassField.getText().toString())) {
                            Toast.makeText(ProfileUser.this, getResources().getString(R.string.valdPass), Toast.LENGTH_LONG).show();
                        } else {

                            // Clicks are disabled and a loading dialog is shown before the
                            // request, so a second tap cannot enqueue another update; onResponse
                            // makes the button clickable again.
                            confirmButton.setClickable(false);
                            loadingDialog = new LoadingDialog(ProfileUser.this);
                            loadingDialog.show(false);
                            submitPasswordChange();
                        }
                    } else {

                        Toast.makeText(ProfileUser.this, getResources().getString(R.string.fill_all_f), Toast.LENGTH_SHORT).show();
                    }

                } else {
                    Toast.makeText(ProfileUser.this, getResources().getString(R.string.notConnect), Toast.LENGTH_LONG).show();
                }

            }
        });
    }

    public final void submitPasswordChange() {
        RetrofitClient.getInstance().createService().updatePassword(userId, token, newPassField.getText().toString(), oldPassField.getText().toString())
                .enqueue(new Callback<UserStatusResponse>() {
                    @Override
                    public void onResponse(Call<UserStatusResponse> call, Response<UserStatusResponse> response) {
                        // The loading dialog is dismissed and the button re-enabled before the
                        // body is inspected, so both steps run for every HTTP outcome.
                        loadingDialog.dialog.dismiss();
                        confirmButton.setClickable(true);
                        if (response.isSuccessful() && response.body() != null) {

                            final String changePasswordStatus = response.body().getStatus();

                            // On the tookeen not found status, the session is cleared and Login is
                            // opened without dismissing the password dialog; any other
                            // unrecognised status text is shown as a toast.
                            if (changePasswordStatus.equals("tookeen not found")) {
                                sessionManager.logout();

                                Intent intent = new Intent(ProfileUser.this, Login.class);
                                // CLEAR_TASK together with NEW_TASK starts Login as the only
                                // activity of a new task, so Back cannot return to this screen.
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);

                            } else if (changePasswordStatus.equals("updated")) {

                                Toast.makeText(ProfileUser.this, "Done change password", Toast.LENGTH_LONG).show();

                                // After a successful update, the dialog is closed and the session
                                // is cleared, so the next sign-in goes through Login.
                                passwordDialog.dismiss();

                                sessionManager.logout();

                                Intent intent = new Intent(ProfileUser.this, Login.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                            } else {
                                Toast.makeText(ProfileUser.this, changePasswordStatus, Toast.LENGTH_SHORT).show();
                            }

                        } else if (response.code() >= 500) {
                            Toast.makeText(ProfileUser.this, getResources().getString(R.string.err_try), Toast.LENGTH_LONG).show();
                        } else {
                            // A non-success HTTP code below 500 or an empty body ends up here.
                            Toast.makeText(ProfileUser.this, getResources().getString(R.string.pleaseTryagain), Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<UserStatusResponse> call, Throwable t) {
                        loadingDialog.dialog.dismiss();
                        // Timeouts show notConnect, a ServerError shows err_try, and anything
                        // else shows try_again.
                        if (t instanceof SocketTimeoutException) {
                            Toast.makeText(ProfileUser.this, getResources().getString(R.string.notConnect), Toast.LENGTH_LONG).show();
                        } else if (t instanceof ServerError) {
                            Toast.makeText(ProfileUser.this, getResources().getString(R.string.err_try), Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(ProfileUser.this, getResources().getString(R.string.try_again), Toast.LENGTH_LONG).show();
                        }
                    }
                });
    }
}
