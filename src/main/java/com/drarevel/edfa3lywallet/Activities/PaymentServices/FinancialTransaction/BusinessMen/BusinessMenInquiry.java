/*
 * A screen that looks up one bill for one service. It reads the service id and name from the
 * launching intent, and the agent id and secret key from SessionManager; those two go with every
 * request as credentials. Clicks are handled by listener objects built with this activity.
 * inquireBill and addFavourite send asynchronous Retrofit calls, and each callback dismisses
 * loadingDialog.dialog and makes its button clickable again. A successful inquiry opens
 * BusinessMenPay with the parsed BillDetails.
 */
package com.drarevel.edfa3lywallet.Activities.PaymentServices.FinancialTransaction.BusinessMen;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.ServerError;

import app.utils.LoadingDialog;
import app.wallet.core.utils.SessionManager;
import app.bill.details.BillDetails;
import app.wallet.core.models.favorites.responses.InquiryResponse;
import app.network.RetrofitClient;
import app.payments.businessmen.listeners.InquiryHomeListener;
import app.payments.businessmen.listeners.InquiryRetryListener;
import app.payments.businessmen.listeners.InquirySubmitListener;

import com.drarevel.edfa3lywallet.Activities.Authorization.Login;
import com.drarevel.edfa3lywallet.Activities.BaseActivity;
import com.drarevel.edfa3lywallet.R;

import java.net.SocketTimeoutException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BusinessMenInquiry extends BaseActivity {

    public EditText clientCode;
    public Button enquiry;
    public TextView titleToolbar;
    public LinearLayout back, addFav;
    /**
     * code is the client code sent by inquireBill; onCreate never fills it, so it must be assigned
     * before that call.
     */
    public String serviceID, serviceName, userName, secretKey, code;
    /**
     * Nothing in this class creates loadingDialog, yet every callback dismisses it, so it must be
     * set before any response arrives.
     */
    public LoadingDialog loadingDialog;
    public SessionManager sessionManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_business_men_inquiry);

        addFav = findViewById(R.id.addFav);
        clientCode = findViewById(R.id.clientCode);
        enquiry = findViewById(R.id.enquiry);
        titleToolbar = findViewById(R.id.titleToolbar);
        back = findViewById(R.id.back);

        // The extra keys here start with a capital letter ("ServiceID", "ServiceName"), while
        // BusinessMenPay reads lowercase keys, so each screen's keys must be kept as they are.
        serviceID = getIntent().getStringExtra("ServiceID");
        serviceName = getIntent().getStringExtra("ServiceName");
        titleToolbar.setText(serviceName);

        addFav.setVisibility(View.VISIBLE);

        sessionManager = new SessionManager(this);
        secretKey = sessionManager.getSecretKey();
        userName = sessionManager.getAgentId();

        // All three listeners receive the activity, so they can reach its public fields and
        // methods.
        enquiry.setOnClickListener(new InquirySubmitListener(this));

        back.setOnClickListener(new InquiryHomeListener(this));

        addFav.setOnClickListener(new InquiryRetryListener(this));
    }

    public final void addFavourite() {
        // Sends serviceID with the session's agent id and secret key; the reply is read as an
        // InquiryResponse status string.
        Call<InquiryResponse> repsAdd = RetrofitClient.getInstance().createService().addFavorite(serviceID, userName, secretKey);
        repsAdd.enqueue(new Callback<InquiryResponse>() {
            @Override
            public void onResponse(Call<InquiryResponse> call, Response<InquiryResponse> response) {

                // Runs before any branching, so every response path unlocks the view and closes
                // the dialog.
                addFav.setClickable(true);
                loadingDialog.dialog.dismiss();
                if (response.isSuccessful() && response.body() != null) {

                    String res = response.body().getStatus();
                    // "Saved" is success, the two literal statuses below mean the session is no
                    // longer valid, and any other status text is shown to the user as it arrived.
                    if (res.equals("Saved")) {
                        Toast.makeText(BusinessMenInquiry.this, getResources().getText(R.string.addFav), Toast.LENGTH_SHORT).show();
                    } else if (res.equals("tookeen not found") || res.equals("user not found")) {
                        Intent intent = new Intent(BusinessMenInquiry.this, Login.class);
                        // Clearing the task means Back cannot return to this screen after logout.
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                        sessionManager.logout();
                    } else {
                        Toast.makeText(BusinessMenInquiry.this, res, Toast.LENGTH_SHORT).show();
                    }

                } else if (response.code() >= 500) {
                    Toast.makeText(BusinessMenInquiry.this, getResources().getString(R.string.err_try), Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(BusinessMenInquiry.this, getResources().getString(R.string.pleaseTryagain), Toast.LENGTH_LONG).show();
                }

            }

            @Override
            public void onFailure(Call<InquiryResponse> call, Throwable t) {

                addFav.setClickable(true);
                loadingDialog.dialog.dismiss();
                // Timeouts get the no-connection message, ServerErrors get err_try, and
                // everything else gets try_again.
                if (t instanceof SocketTimeoutException) {
                    Toast.makeText(BusinessMenInquiry.this, getResources().getString(R.string.notConnect), Toast.LENGTH_LONG).show();
                } else if (t instanceof ServerError) {
                    Toast.makeText(BusinessMenInquiry.this, getResources().getString(R.string.err_try), Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(BusinessMenInquiry.this, getResources().getString(R.string.try_again), Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    public final void inquireBill() {
        // The reference is always empty, and the literal "v2" and "" arguments are fixed for this
        // service.
        String reference = "";
        Call<BillDetails> repsInformation = RetrofitClient.getInstance().createService().getShippingInvoice("v2", "", userName, secretKey, serviceID, code, reference);
        repsInformation.enqueue(new Callback<BillDetails>() {
            @Override
            public void onResponse(Call<BillDetails> call, Response<BillDetails> response) {
                Log.e("** res", String.valueOf(response.body()));
                enquiry.setClickable(true);
                loadingDialog.dialog.dismiss();
                if (response.isSuccessful() && response.body() != null) {

                    BillDetails billDetails = response.body();
                    String status = billDetails.getStatus();
                    String errorMessage = billDetails.getMessage();
                    // These four extra keys must match the keys BusinessMenPay reads in onCreate;
                    // BillDetails travels as a Parcelable.
                    if (status.equals("Success")) {
                        Intent intent = new Intent(BusinessMenInquiry.this, BusinessMenPay.class);
                        intent.putExtra("BillDetails", billDetails);
                        intent.putExtra("Code", code);
                        intent.putExtra("serviceID", serviceID);
                        intent.putExtra("serviceName", serviceName);
                        startActivity(intent);
                    } else if (status.equals("Error") && errorMessage.equals("Invalied SecretKey ")) {
                        sessionManager.logout();
                        Intent intent = new Intent(BusinessMenInquiry.this, Login.class);
                        startActivity(intent);
                    } else {
                        // Any other status shows the server's message, which can be null if the
                        // server sent none.
                        Toast.makeText(BusinessMenInquiry.this, errorMessage, Toast.LENGTH_SHORT).show();
                    }


                } else if (response.code() >= 500) {
                    Toast.makeText(BusinessMenInquiry.this, getResources().getString(R.string.err_try), Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(BusinessMenInquiry.this, getResources().getString(R.string.pleaseTryagain), Toast.LENGTH_LONG).show();
                }

            }

            @Override
            public void onFailure(Call<BillDetails> call, Throwable t) {
                loadingDialog.dialog.dismiss();
                enquiry.setClickable(true);
                if (t instanceof SocketTimeoutException)

                {
                    Toast.makeText(BusinessMenInquiry.this, getResources().getString(R.string.notConnect), Toast.LENGTH_LONG).show();
                } else if (t instanceof ServerError) {
                    Toast.makeText(BusinessMenInquiry.this, getResources().getString(R.string.err_try), Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(BusinessMenInquiry.this, getResources().getString(R.string.try_again), Toast.LENGTH_LONG).show();
                }
            }
        });
    }
}
