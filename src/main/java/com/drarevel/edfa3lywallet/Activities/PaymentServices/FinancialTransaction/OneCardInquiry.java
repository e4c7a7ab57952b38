/*
 * Collects a card number and phone number, queries the server for bill details under operator code
 * "27" and, on success, passes those details on to OneCardPay. onCreate fills a spinner with five
 * fixed point-and-price labels and wires the back and inquiry listeners. sendInquiry reads
 * cardNumber, phone and accountNumber, which must already be set, and needs a loadingHelper whose
 * dialog both callbacks dismiss. The inquiry button is made clickable again on every failure path
 * but not on success.
 */
package com.drarevel.edfa3lywallet.Activities.PaymentServices.FinancialTransaction;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.ServerError;
import app.payment.callbacks.HomeNavListener;
import app.payment.callbacks.OneCardInquirySubmitListener;
import app.adapter.SpinnerAdapter;
import app.bill.details.BillDetails;
import app.network.RetrofitClient;
import app.utils.LoadingDialog;
import app.wallet.core.utils.SessionManager;

import com.drarevel.edfa3lywallet.Activities.Authorization.Login;
import com.drarevel.edfa3lywallet.Activities.BaseActivity;
import com.drarevel.edfa3lywallet.R;

import java.net.SocketTimeoutException;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OneCardInquiry extends BaseActivity {

    public Spinner amountSpinner;
    public EditText numberInput;
    public EditText phoneInput;
    public Button inquiryButton;
    public LinearLayout backLayout;
    public TextView titleView;
    /**
     * Sent as the operator argument of the bill query.
     */
    public String operatorCode = "27";
    /**
     * Holds the session's secret key, while token holds the agent id; both are read once in
     * onCreate.
     */
    public String userId;
    public String token;
    public SessionManager session;
    public LoadingDialog loadingHelper;
    public String phone;
    public String cardNumber;
    public String accountNumber;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_one_card_inquiry);

        amountSpinner = findViewById(R.id.spinner_amount);
        numberInput = findViewById(R.id.edit_num);
        phoneInput = findViewById(R.id.edit_phone);
        inquiryButton = findViewById(R.id.inq_oneCard);
        titleView = findViewById(R.id.titleToolbar);
        backLayout = findViewById(R.id.back);
        titleView.setText(getResources().getString(R.string.OneCard));
        // The labels keep the order shown, and each pairs a point count with a price in LE, such
        // as 70 points for 90.
        ArrayList<String> amounts = new ArrayList<>();
        amounts.add("OneCard-70 Points - 90 LE");
        amounts.add("OneCard-140 Points - 175 LE");
        amounts.add("OneCard-440 Points - 550 LE");
        amounts.add("OneCard-700 Points - 875 LE");
        amounts.add("OneCard-950 Points - 1200 LE");

        SpinnerAdapter mSpinnerAdapter = new SpinnerAdapter(this, amounts);
        amountSpinner.setAdapter(mSpinnerAdapter);

        session = new SessionManager(this);
        userId = session.getSecretKey();
        token = session.getAgentId();

        backLayout.setOnClickListener(new HomeNavListener(this));
        inquiryButton.setOnClickListener(new OneCardInquirySubmitListener(this));
    }

    /**
     * Requests bill details with version "v2", the card number, the agent id, the secret key, the
     * operator code and two empty trailing arguments.
     */
    public final void sendInquiry() {
        Call<BillDetails> call = RetrofitClient.getInstance().createService().getShippingInvoice(
                "v2",
                cardNumber,
                token,
                userId,
                operatorCode,
                "",
                ""
        );
        call.enqueue(new Callback<BillDetails>() {
            @Override
            public void onResponse(Call<BillDetails> call, Response<BillDetails> response) {
                loadingHelper.dialog.dismiss();
                if (response.isSuccessful() && response.body() != null) {
                    BillDetails billDetails = response.body();
                    String status = billDetails.getStatus();
                    String message = billDetails.getMessage();
                    // On success the whole BillDetails object goes as an extra, so it has to be
                    // Serializable or Parcelable; phone and accountNumber go with it.
                    if (status.equals("Success")) {
                        Intent intent = new Intent(OneCardInquiry.this, OneCardPay.class);
                        intent.putExtra("BillDetails", billDetails);
                        intent.putExtra("Phone", phone);
                        intent.putExtra("AccountNum", accountNumber);
                        startActivity(intent);
                    } else if (status.equals("Error") && message.equals("Invalied SecretKey ")) {
                        session.logout();
                        Intent loginIntent = new Intent(OneCardInquiry.this, Login.class);
                        loginIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(loginIntent);
                    } else {
                        inquiryButton.setClickable(true);
                        Toast.makeText(OneCardInquiry.this, message, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    inquiryButton.setClickable(true);
                    // Codes of 500 and above show err_try; other non-success codes show
                    // pleaseTryagain.
                    Toast.makeText(OneCardInquiry.this, getResources().getString(response.code() >= 500 ? R.string.err_try : R.string.pleaseTryagain), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<BillDetails> call, Throwable exception) {
                loadingHelper.dialog.dismiss();
                inquiryButton.setClickable(true);
                // The button is unlocked before the toast is chosen. A timeout shows notConnect, a
                // ServerError shows err_try, and anything else shows try_again.
                if (exception instanceof SocketTimeoutException) {
                    Toast.makeText(OneCardInquiry.this, getResources().getString(R.string.notConnect), Toast.LENGTH_LONG).show();
                } else if (exception instanceof ServerError) {
                    Toast.makeText(OneCardInquiry.this, getResources().getString(R.string.err_try), Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(OneCardInquiry.this, getResources().getString(R.string.try_again), Toast.LENGTH_LONG).show();
                }
            }
        });
    }
}
