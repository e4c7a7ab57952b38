/*
 * Runs the sign-in screen. onCreate finds the views, reads the device's ANDROID_ID, starts
 * FCMRegistrationService and gives each clickable view a listener built with this activity.
 * loginUser sends the credentials and device id to the server. A successful reply either saves the
 * user and opens MainHome, or stores an unverified state and opens SendCode. onResume reads the
 * same stored session on every return, so a saved login or a pending verification skips this
 * screen. Every failure path dismisses the loading dialog and shows a toast.
 */
package com.drarevel.edfa3lywallet.Activities.Authorization;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.provider.Settings;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.android.volley.ServerError;

import app.wallet.core.models.auth.NewLoginResponse;
import app.network.RetrofitClient;
import app.auth.listeners.CallSupportClickListener;
import app.auth.listeners.CreateCenterClickListener;
import app.auth.listeners.LoginButtonListener;
import app.auth.listeners.LoginSubmitListener;
import app.auth.listeners.PasswordVisibilityToggleListener;
import app.auth.listeners.PrivacyPolicySpan;
import app.auth.listeners.RevealTextClickListener;
import app.auth.listeners.TelegramClickListener;
import app.auth.listeners.WhatsAppClickListener;
import app.utils.LoadingDialog;
import app.wallet.core.utils.SessionManager;

import com.makeramen.roundedimageview.RoundedImageView;
import com.drarevel.edfa3lywallet.Activities.BaseActivity;
import com.drarevel.edfa3lywallet.Activities.MainHome;
import com.drarevel.edfa3lywallet.Notification.FCMRegistrationService;
import com.drarevel.edfa3lywallet.R;

import java.net.SocketTimeoutException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Login extends BaseActivity {
    
    public Button loginButton;
    public EditText userNameField;
    public EditText passwordField;
    public EditText centerIdField;
    public ImageView showPassView;
    public TextView createAccountLabel;
    public LinearLayout copyIdLayout;
    public TextView androidIdLabel;
    public LoadingDialog loadingDialog;
    /**
     * Device id from Settings.Secure, set in onCreate and sent with every loginUser request; it is
     * null until onCreate has run.
     */
    public String androidId;
    /**
     * Session store created in onCreate; onResume reads it and loginUser's callback writes the
     * user or the verification state into it.
     */
    public SessionManager prefs;
    public Button updateButton;
    public TextView privacyLabel;
    public boolean loginInProgress = false;
    public ImageView whatsappButton, callButton;
    public RoundedImageView telegramButton;
    
    
    // CHECK E. WRITE STORAGE PERMISSION
    private static final int REQUEST_STORAGE = 600;

    /**
     * Static entry point that only forwards to the instance check on the given Login.
     */
    public static void requestStoragePermission(Login login) {
        login.checkManageExternalFilesPermission();
    }

    // ASK ONLY WHEN NOT GRANTED AND NO RATIONALE SHOULD BE SHOWN
    public final void checkManageExternalFilesPermission() {
        // shouldShowRequestPermissionRationale is false before the first ask and after "don't ask
        // again", and true after a plain denial. So the dialog is requested in the first case, the
        // system answers the second at once as denied, and after a plain denial nothing is
        // requested.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                && !ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_STORAGE);
        }
    }

    @Override
    public String getLanguage() {
        // Reads the private "lang" preferences file and falls back to "en" when no key_lang was
        // saved, so an unset choice also selects the English span offsets in onCreate.
        SharedPreferences languagePreferences = getSharedPreferences("lang", MODE_PRIVATE);
        return languagePreferences.getString("key_lang", "en");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_STORAGE: {
                // An empty grantResults, which Android delivers when the request is interrupted,
                // counts as a denial; either way only a log line is written and the screen carries
                // on.
                if (!(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                    Log.e("** permision", "can't take it");
                }
            }
        }
    }
    
    
    // LOAD THE LOGIN PAGE
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        
        loginButton = findViewById(R.id.btn_login);
        updateButton = findViewById(R.id.btn_update);
        userNameField = findViewById(R.id.userName);
        passwordField = findViewById(R.id.password);
        centerIdField = findViewById(R.id.centerID);
        createAccountLabel = findViewById(R.id.createAcc);
        showPassView = findViewById(R.id.showPass);
        androidIdLabel = findViewById(R.id.androidID);
        copyIdLayout = findViewById(R.id.copyID);
        whatsappButton = findViewById(R.id.whatsapp);
        callButton = findViewById(R.id.call);
        telegramButton = findViewById(R.id.telegram);
        privacyLabel = findViewById(R.id.privacyAndPolicyLabel);
        
        // Read once per creation and kept in the public field that loginUser sends.
        androidId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        prefs = new SessionManager(Login.this);
        
        // Started on every onCreate, including recreation after a configuration change, and
        // independent of whether the user ever signs in.
        startService(new Intent(this, FCMRegistrationService.class));
        
        updateButton.setOnClickListener(new LoginButtonListener(Login.this));
        createAccountLabel.setOnClickListener(new CreateCenterClickListener(Login.this));
        loginButton.setOnClickListener(new LoginSubmitListener(Login.this));
        showPassView.setOnClickListener(new PasswordVisibilityToggleListener(Login.this));
        copyIdLayout.setOnClickListener(new RevealTextClickListener(Login.this));
        whatsappButton.setOnClickListener(new WhatsAppClickListener(Login.this));
        callButton.setOnClickListener(new CallSupportClickListener(Login.this));
        telegramButton.setOnClickListener(new TelegramClickListener(Login.this));;

        // TWO DIFFERENT PRIVACY POLICY SPANS ARE NEEDED DUE TO Arabic and English POSITIONS ARE NOT THE SAME
        SpannableString s = new SpannableString(getResources().getString(R.string.agreeToPrivacyPolicy));
        PrivacyPolicySpan privacySpan = new PrivacyPolicySpan(Login.this);;
        if(getLanguage().equals("ar")) {
            // Fixed character offsets into the string resource: characters 58 to 71 (end
            // exclusive) become the link. If the Arabic text is edited the offsets must move with
            // it, and a text shorter than 72 characters makes setSpan throw
            // IndexOutOfBoundsException.
            s.setSpan(privacySpan, 58, 72, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            // Characters 45 to 58 are linked; every language other than "ar" uses these offsets,
            // so another translation would need its own branch.
            s.setSpan(privacySpan, 45, 59, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        
        privacyLabel.setText(s);
        // Without LinkMovementMethod a TextView does not pass taps to its spans, so the link would
        // show but do nothing.
        privacyLabel.setMovementMethod(LinkMovementMethod.getInstance());
    }

    // OPEN THE HOME PAGE IF LOGGED IN, OR THE CODE PAGE IF THE ACCOUNT IS NOT VERIFIED YET
    @Override
    public void onResume() {
        super.onResume();
        SessionManager session = prefs;
        // Reads the flag straight from the session's preferences file with "" as default, so a
        // fresh install matches neither branch below and stays on Login.
        String verificationState = session.context.getSharedPreferences(session.prefsName, MODE_PRIVATE).getString(session.verificationStateKey, "");
        // Any agent id other than "x" counts as signed in and opens MainHome. This check comes
        // first, so a stored "No" is ignored once an agent id exists.
        if (!prefs.getAgentId().equals("x")) {
            startActivity(new Intent(this, MainHome.class));
        } else if (verificationState.equals("No")) {
            startActivity(new Intent(this, SendCode.class));
        }
    }

    // HANDLE THE LOGIN PROCESS
    public final void loginUser(String userName, String password, String centerId, String phoneCode, String token) {
        // Arguments are center id, user name, password, phone code, token, the device id and a
        // fixed "true". enqueue runs the call in the background and Retrofit on Android delivers
        // the callbacks on the main thread, so they can touch views and show toasts.
        RetrofitClient.getInstance().createService().loginNew(centerId, userName, password, phoneCode, token, androidId, "true").enqueue
                (new Callback<NewLoginResponse>() {
            @Override
            public void onResponse(@NonNull Call<NewLoginResponse> call, @NonNull Response<NewLoginResponse> response) {
                // A 2xx reply with a null body goes to the outer else. Its code is below 500, so
                // it shows pleaseTryagain.
                if (response.isSuccessful() && response.body() != null) {
                    // Dismissed as soon as a body arrives, so every status branch below runs with
                    // the dialog already closed.
                    loadingDialog.dialog.dismiss();
                    NewLoginResponse loginResponse = response.body();
                    String responseStatus = loginResponse.getStatus();
                    // The comparisons are exact and case-sensitive; any other status text falls to
                    // the last branch.
                    if (responseStatus.equals("Success")) { // SUCCESS ACCOUNT
                        if (loginResponse.isActivated()) { // FOR ACTIVATED ACCOUNT
                            String centerID = loginResponse.getCenterId();
                            String userPhone = loginResponse.getPhone();
                            String userName = loginResponse.getUserName();
                            // The fourth argument is "NoNeed" on this path, while SendCode passes
                            // "Yes" after a confirmed code.
                            prefs.saveUser(userName, centerID, userPhone, "NoNeed");
                            Intent mainHome = new Intent(Login.this, MainHome.class);
                            // CLEAR_TASK together with NEW_TASK empties the current task, so Back
                            // from MainHome leaves the app instead of returning to Login.
                            mainHome.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(mainHome);
                        }
                        else {
                            String centerID = loginResponse.getCenterId();
                            String userName = loginResponse.getAccountName();
                            // This stored "No" is what onResume checks to send the user back to
                            // SendCode on a later visit.
                            prefs.saveVerificationState("No");
                            prefs.saveUserName(userName);
                            prefs.saveAccount(centerID);
                            Intent sendCode = new Intent(Login.this, SendCode.class);
                            // CLEAR_TASK only takes effect together with NEW_TASK, so Login stays
                            // below SendCode. Going back to it runs onResume, which forwards to
                            // SendCode again while the stored state is "No".
                            sendCode.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(sendCode);
                        }

                    } else if (responseStatus.equals("Error")) { // ERROR WHILE LOGIN
                        String response_Message = loginResponse.getMessage();

                        // Two known server messages map to translated strings; any other message
                        // is shown exactly as the server sent it.
                        if (response_Message.equals("Account Not Found")) // IF THE ACCOUNT NOT EXIST
                            Toast.makeText(Login.this, R.string.usernotfound, Toast.LENGTH_LONG).show();
                        else if (response_Message.equals("Suspended Account")) // IF THE ACCOUNT IS BLOCKED
                            Toast.makeText(Login.this, R.string.user_bloked, Toast.LENGTH_LONG).show();
                        else
                            Toast.makeText(Login.this, response_Message, Toast.LENGTH_SHORT).show(); // ANY OTHER ERROR

                    } else {
                        // IF THERE ANY PROBLEM WITH THE SERVER.
                        loadingDialog.dialog.dismiss();
                        Toast.makeText(Login.this, getResources().getString(R.string.pleaseTryagain), Toast.LENGTH_LONG).show();
                    }
                } else {
                    loadingDialog.dialog.dismiss();
                    // Non-2xx replies of 500 and above, such as 503, show err_try. Lower codes,
                    // such as 404, show pleaseTryagain.
                    Toast.makeText(Login.this, getResources().getString(response.code() >= 500 ? R.string.err_try : R.string.pleaseTryagain), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(@NonNull Call<NewLoginResponse> call, @NonNull Throwable t) {
                // The dialog is closed before branching. A timeout then shows notConnect, a
                // ServerError shows err_try, and any other throwable, such as an unresolved host,
                // shows try_again.
                loadingDialog.dialog.dismiss();
                // IF THEIR PROBLEM WITH CONNECTION OR PROBLEM WITH THE SERVER.
                if (t instanceof SocketTimeoutException) {
                    Toast.makeText(Login.this, getResources().getString(R.string.notConnect), Toast.LENGTH_LONG).show();
                } else if (t instanceof ServerError) {
                    Toast.makeText(Login.this, getResources().getString(R.string.err_try), Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(Login.this, getResources().getString(R.string.try_again), Toast.LENGTH_LONG).show();
                }
            }
        });
    }

}
