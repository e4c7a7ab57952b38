/*
 * Confirms an account that is not activated yet, or asks the server to send a new activation.
 * onCreate reads the stored user name and account value from the session preferences, which Login
 * writes before opening this screen, and attaches the send, resend and back-to-login listeners.
 * verifyCode saves the user and opens MainHome on success. resendCode rewrites the stored
 * verification data and reports the result in a toast. Each network callback closes the loading
 * dialog and makes its button clickable again on every path where the user stays here.
 */
package com.drarevel.edfa3lywallet.Activities.Authorization;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.android.volley.ServerError;

import app.wallet.core.models.auth.ActivationResponse;
import app.wallet.core.models.auth.LoginConfirmationResponse;
import app.network.RetrofitClient;
import app.auth.listeners.ResendCodeClickListener;
import app.auth.listeners.ResetToLoginClickListener;
import app.auth.listeners.SendCodeClickListener;
import app.utils.LoadingDialog;
import app.wallet.core.utils.SessionManager;

import com.drarevel.edfa3lywallet.Activities.BaseActivity;
import com.drarevel.edfa3lywallet.Activities.MainHome;
import com.drarevel.edfa3lywallet.R;

import java.net.SocketTimeoutException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SendCode extends BaseActivity {
    
    /**
     * Read from userNameKey in onCreate and sent in confirmLogin; resendCode saves it back
     * unchanged.
     */
    public String userName;
    public EditText codeInput;
    public Button sendButton;
    public LinearLayout loginLayout;
    public Button resendButton;
    public LoadingDialog loadingDialog;
    /**
     * Value read from accountKey in onCreate. verifyCode sends it and stores it under centerIdKey,
     * and resendCode sends it to ask for a new code.
     */
    public String phoneNumber;
    public String centerId;
    public SessionManager prefs;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_code);
        
        sendButton = findViewById(R.id.send);
        resendButton = findViewById(R.id.resend);
        codeInput = findViewById(R.id.code);
        loginLayout = findViewById(R.id.login);
        // Created before the listeners are attached, so every callback's dismiss finds a dialog
        // object.
        loadingDialog = new LoadingDialog(SendCode.this);
        prefs = new SessionManager(SendCode.this);
        
        // Both reads default to "" when nothing was stored, for example when this screen opens
        // without passing through Login; the requests then carry empty strings.
        userName = prefs.context.getSharedPreferences(prefs.prefsName, MODE_PRIVATE).getString(prefs.userNameKey, "");
        phoneNumber = prefs.context.getSharedPreferences(prefs.prefsName, MODE_PRIVATE).getString(prefs.accountKey, "");
        
        sendButton.setOnClickListener(new SendCodeClickListener(SendCode.this)); 
        resendButton.setOnClickListener(new ResendCodeClickListener(SendCode.this));
        loginLayout.setOnClickListener(new ResetToLoginClickListener(SendCode.this));
        // END USER ONCLICK LISTENERS HANDLING
    }

    // VERIFY THE NEW ACCOUNT WITH THE SERVER
    public final void verifyCode() {
        // Runs in the background, and the callbacks arrive on the main thread, where they update
        // views.
        RetrofitClient.getInstance()
                .createService().confirmLogin(centerId, phoneNumber, userName).enqueue(new Callback<LoginConfirmationResponse>() {
            @Override
            public void onResponse(@NonNull Call<LoginConfirmationResponse> call, @NonNull Response<LoginConfirmationResponse> response) {

                // Closed before any check, so every outcome below runs with the dialog already
                // gone.
                loadingDialog.dialog.dismiss();

                if (response.isSuccessful() && response.body() != null) {
                    
                    String responseStatus = response.body().getStatus();
                    if (responseStatus.equals("Success")) {
                        
                        String centerID = response.body().getCenterId();
                        String userName = response.body().getUserName();
                        String userPhone = response.body().getPhone();

                        // The center id sent in the request (the stored account) is kept and written after
                        // saveUser, so it is the last write to centerIdKey and replaces whatever
                        // the response returned.
                        String oldCenter = phoneNumber;
                        // The fourth argument is "Yes" here, while Login passes "NoNeed" for
                        // accounts that are already activated.
                        prefs.saveUser(userName, centerID, userPhone, "Yes");
                        // apply writes to disk in the background but updates the in-memory
                        // preferences at once, so MainHome reading centerIdKey right after the
                        // switch sees the overwritten value.
                        prefs.context.getSharedPreferences(prefs.prefsName, MODE_PRIVATE).edit().putString(prefs.centerIdKey, oldCenter).apply();
                        
                        Intent mainHome = new Intent(SendCode.this, MainHome.class);
                        // remove the activity from the back stack
                        mainHome.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(mainHome);
                    
                    } else if (responseStatus.equals("Error")) {

                        // Every outcome except success makes sendButton clickable again so the
                        // user can retry. The success path leaves it alone because the screen is
                        // replaced.
                        sendButton.setClickable(true);
                        String response_Message = response.body().getMessage();
                        
                        if (response_Message.equals("Account Not Found")) // IF THE ACCOUNT NOT EXIST
                            Toast.makeText(SendCode.this, R.string.usernotfound, Toast.LENGTH_LONG).show();
                        else if (response_Message.equals("Suspended Account")) // IF THE ACCOUNT IS BLOCKED
                            Toast.makeText(SendCode.this, R.string.user_bloked, Toast.LENGTH_LONG).show();
                        else
                            // If any other error specified by the server
                            Toast.makeText(SendCode.this, response_Message, Toast.LENGTH_SHORT).show();
                        
                    } else {
                        sendButton.setClickable(true);
                        // Any status other than "Success" or "Error" is shown to the user as raw
                        // text.
                        Toast.makeText(SendCode.this, responseStatus, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // Codes of 500 and up, such as 502, show err_try. Lower codes, and a 2xx reply
                    // without a body, show pleaseTryagain.
                    sendButton.setClickable(true);
                    // IF THERE ANY PROBLEM WITH THE SERVER.
                    Toast.makeText(SendCode.this, getResources().getString(response.code() >= 500 ? R.string.err_try : R.string.pleaseTryagain), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(@NonNull Call<LoginConfirmationResponse> call, @NonNull Throwable t) {
                // After the dialog closes and the button is re-enabled, a timeout shows
                // notConnect, a ServerError shows err_try, and any other throwable shows
                // try_again.
                loadingDialog.dialog.dismiss();
                sendButton.setClickable(true);
                // IF THERE'S PROBLEM WITH CONNECTION OR PROBLEM WITH THE SERVER.
                if (t instanceof SocketTimeoutException) {
                    Toast.makeText(SendCode.this, getResources().getString(R.string.notConnect), Toast.LENGTH_LONG).show();
                } else if (t instanceof ServerError) {
                    Toast.makeText(SendCode.this, getResources().getString(R.string.err_try), Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(SendCode.this, getResources().getString(R.string.try_again), Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    // RESEND CODE TO THE USER
    public final void resendCode() {

        // create service provider and request new code
        RetrofitClient
                .getInstance()
                .createService().reSendingActivation(phoneNumber).enqueue(new Callback<ActivationResponse>() {
            @Override
            public void onResponse(@NonNull Call<ActivationResponse> call, @NonNull Response<ActivationResponse> response) {

                // Both are reset before any check, so every reply, successful or not, leaves the
                // resend button usable for another request.
                loadingDialog.dialog.dismiss();
                resendButton.setClickable(true);
                
                if (response.isSuccessful() && response.body() != null) {

                    String resAr = response.body().getStatus();

                    if (resAr.equals("Success")) {

                        // The value from getAccount replaces the stored account. The phoneNumber
                        // field keeps its old value until onCreate runs again, so a later
                        // verifyCode or resendCode on this screen still sends the old one.
                        String resendCodeStatus = response.body().getAccount();
                        // Re-saving "No" keeps the state that Login's onResume uses to reopen this
                        // screen.
                        prefs.saveVerificationState("No");
                        prefs.saveUserName(userName);
                        prefs.saveAccount(resendCodeStatus);
                        Toast.makeText(SendCode.this, getResources().getString(R.string.doneSend), Toast.LENGTH_LONG).show();
                        
                    } else if (resAr.equals("Error")) {
                        
                        String response_Message = response.body().getMessage();
                        
                        if (response_Message.equals("Account Not Found")) // IF THE ACCOUNT NOT EXIST
                            Toast.makeText(SendCode.this, R.string.usernotfound, Toast.LENGTH_LONG).show();
                        else if (response_Message.equals("Suspended Account")) // IF THE ACCOUNT BLOCKED
                            Toast.makeText(SendCode.this, R.string.user_bloked, Toast.LENGTH_LONG).show();
                        else
                            Toast.makeText(SendCode.this, response_Message, Toast.LENGTH_LONG).show();
                    } else {
                        // A status other than "Success" or "Error" is shown as raw text.
                        Toast.makeText(SendCode.this, resAr, Toast.LENGTH_SHORT).show();
                    }
                } else if (response.code() >= 500) {
                    // Here the 500-and-up case is a branch of its own. A 2xx reply with a null
                    // body falls to the final else and shows pleaseTryagain.
                    Toast.makeText(SendCode.this, getResources().getString(R.string.err_try), Toast.LENGTH_LONG).show();
                } else {
                    // IF THERE'S ANY PROBLEM WITH THE SERVER.
                    Toast.makeText(SendCode.this, getResources().getString(R.string.pleaseTryagain), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(@NonNull Call<ActivationResponse> call, @NonNull Throwable t) {
                // Same failure mapping as verifyCode, but the resend button is re-enabled instead
                // of the send button.
                loadingDialog.dialog.dismiss();
                resendButton.setClickable(true);
                // IF THERE'S PROBLEM WITH CONNECTION OR PROBLEM WITH THE SERVER.
                if (t instanceof SocketTimeoutException) {
                    Toast.makeText(SendCode.this, getResources().getString(R.string.notConnect), Toast.LENGTH_LONG).show();
                } else if (t instanceof ServerError) {
                    Toast.makeText(SendCode.this, getResources().getString(R.string.err_try), Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(SendCode.this, getResources().getString(R.string.try_again), Toast.LENGTH_LONG).show();
                }
            }
        });
    }
}
