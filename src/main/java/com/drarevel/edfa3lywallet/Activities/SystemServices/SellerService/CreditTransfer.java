/*
 * Lets a seller move credit to an agent. onCreate binds the form views, reads the secret key and
 * agent id from the session, and hands this activity to separate listener objects for the back,
 * pay and confirm views. sendTransfer posts the agent code, notes and center number, together with
 * those session values, through the Retrofit service, then acts on the status string that comes
 * back. It reads agentCode, centerNumber and loadingDialog as shared fields, so whatever fills
 * them must do so before a transfer is sent.
 */
package com.drarevel.edfa3lywallet.Activities.SystemServices.SellerService;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.ServerError;
import app.seller.ticketing.CreditTransferHomeClick;
import app.seller.ticketing.CreditTransferSearchClick;
import app.seller.ticketing.CreditTransferSubmitClick;
import app.credit.ConvertCreditResponse;
import app.network.RetrofitClient;
import app.network.ServiceApi;
import app.wallet.core.utils.SessionManager;

import com.drarevel.edfa3lywallet.Activities.Authorization.Login;
import com.drarevel.edfa3lywallet.Activities.BaseActivity;
import com.drarevel.edfa3lywallet.Activities.Home;
import com.drarevel.edfa3lywallet.R;

import java.net.SocketTimeoutException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CreditTransfer extends BaseActivity {

    /**
     * Public, so any class holding this activity, such as the listeners wired in onCreate, can
     * reach these views.
     */
    public EditText agentValueInput, notesInput, centerNumInput;
    public Button payButton, confirmButton;
    public TextView statusText, titleText, agentNameText, enterText;
    public LinearLayout backLayout, valueLayout;


    public ServiceApi apiService;
    public SessionManager session;
    /**
     * token and userId are set in onCreate. agentCode and centerNumber are sent with each transfer
     * but are not assigned anywhere in this class.
     */
    public String token, userId, agentCode, phoneNumber, centerNumber, transferId;

    /**
     * loadingDialog is dismissed first in both callbacks of sendTransfer.
     */
    public ProgressDialog loadingDialog;
    public ProgressDialog progressDialog;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_credit_transfer);

        agentValueInput = findViewById(R.id.value_agent);
        payButton = findViewById(R.id.pay_transfer);
        statusText = findViewById(R.id.status_transfer);
        titleText = findViewById(R.id.titleToolbar);
        backLayout = findViewById(R.id.back);
        notesInput = findViewById(R.id.notes_agent);
        agentNameText = findViewById(R.id.agentName);
        centerNumInput = findViewById(R.id.centerNum);
        confirmButton = findViewById(R.id.confirm);
        enterText = findViewById(R.id.enter);
        valueLayout = findViewById(R.id.layoutValue);

        // Built once here, but sendTransfer asks RetrofitClient for its own service instead of
        // using this field.
        apiService = RetrofitClient.getInstance().createService();

        titleText.setText(getResources().getString(R.string.Credit_transfer));

        //Session
        session = new SessionManager(CreditTransfer.this);
        // Read once at creation and passed as the first two arguments of every transferCredit
        // call.
        token = session.getSecretKey();
        userId = session.getAgentId();

        // Each listener gets this activity instance, so it can call back into it, for example
        // through submitTransfer.
        backLayout.setOnClickListener(new CreditTransferHomeClick(this));

        payButton.setOnClickListener(new CreditTransferSubmitClick(this));

        confirmButton.setOnClickListener(new CreditTransferSearchClick(this));
    }

    /**
     * Static entry point that only forwards to sendTransfer on the given instance.
     */
    public static void submitTransfer(CreditTransfer creditTransfer) {

        creditTransfer.sendTransfer();
    }

    /**
     * Sends one transfer asynchronously. Retrofit on Android delivers onResponse or onFailure on
     * the main thread, so the callbacks can touch views and show toasts directly.
     */
    public final void sendTransfer() {

        // Concatenating with "" produces the String form of the field, even when it is null.
        String agentCodeNumber = agentCode + "";
    String centerNumberString = centerNumber + "";

        // Argument order follows transferCredit: user id, token, agent code, current notes text,
        // center number.
        RetrofitClient.getInstance().createService().transferCredit(userId, token, agentCodeNumber, notesInput.getText().toString(), centerNumberString).
                enqueue(new Callback<ConvertCreditResponse>() {
                    @Override
                    public void onResponse(Call<ConvertCreditResponse> call, Response<ConvertCreditResponse> response) {

                        loadingDialog.dismiss();
                        if (response.isSuccessful() && response.body() != null) {
                            String status = response.body().getStatus();
                            // The status must match exactly, including case. Only this value
                            // counts as success, and Home is then started with CLEAR_TASK and
                            // NEW_TASK so that back cannot return here.
                            if (status.equals("Done Transformation")) {
                                Toast.makeText(CreditTransfer.this, status, Toast.LENGTH_SHORT).show();
                                Intent intent = new Intent(CreditTransfer.this, Home.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                                        | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                            } else if (status.equals("tookeen not found")) {
                                // Session is no longer valid: clear it and log in again
                                session.logout();
                                Intent intent = new Intent(CreditTransfer.this, Login.class);
                                startActivity(intent);
                            } else {
                                // Any other status is shown verbatim, and the pay button is made
                                // clickable again so the user can retry.
                                payButton.setClickable(true);
                                Toast.makeText(CreditTransfer.this, status, Toast.LENGTH_SHORT).show();
                            }
                        } else if (response.code() >= 500) {
                            Toast.makeText(CreditTransfer.this, getResources().getString(R.string.err_try), Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(CreditTransfer.this, getResources().getString(R.string.pleaseTryagain), Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<ConvertCreditResponse> call, Throwable t) {

                        loadingDialog.dismiss();
                        payButton.setClickable(true);
                        // A timeout shows notConnect, a ServerError shows err_try, and anything
                        // else, such as an unknown host, shows try_again.
                        if (t instanceof SocketTimeoutException) {
                            Toast.makeText(CreditTransfer.this, getResources().getString(R.string.notConnect), Toast.LENGTH_LONG).show();
                        } else if (t instanceof ServerError) {
                            Toast.makeText(CreditTransfer.this, getResources().getString(R.string.err_try), Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(CreditTransfer.this, getResources().getString(R.string.try_again), Toast.LENGTH_LONG).show();
                        }
                    }
                });
    }


}
