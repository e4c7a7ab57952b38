/*
 * Lets an agent look up an internet bill by service id and phone number, or save the service as a
 * favorite. onCreate reads the agent id and secret key from SessionManager and reads the title and
 * service id from the launching intent. It then passes the activity to three click listeners.
 * inquireBill and addFavorite send asynchronous Retrofit calls built from the public fields. Each
 * callback dismisses the shared loading dialog and shows a toast, and makes its button clickable
 * again wherever the user stays on this screen. A successful inquiry opens WePayment with the
 * response, and an expired session ends at a fresh Login task.
 */
package com.drarevel.edfa3lywallet.Activities.PaymentServices.InternetBills;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.ServerError;

import app.core.main.activities.payments.internetbills.AddFavClickListener;
import app.core.main.activities.payments.internetbills.BackClickListener;
import app.ui.internetbills.InquiryResponseCallback;
import app.core.main.activities.payments.internetbills.ShowResultClickListener;
import app.wallet.core.models.favorites.responses.InquiryResponse;
import app.core.main.models.inquiry.InvoiceSummaryResponse;
import app.network.RetrofitClient;
import app.utils.LoadingDialog;
import app.wallet.core.utils.SessionManager;

import com.drarevel.edfa3lywallet.Activities.Authorization.Login;
import com.drarevel.edfa3lywallet.Activities.BaseActivity;
import com.drarevel.edfa3lywallet.R;

import java.net.SocketTimeoutException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The fields are public and the activity is handed to the listener objects. onCreate never assigns
 * phoneNumber, and extraValue starts as an empty string. The request methods read both as they
 * stand at the moment they are called.
 */
public class InternetBillsInquiry extends BaseActivity {
    public LinearLayout backLayout;
    public Button showResultButton;
    public EditText governCodeInput;
    public EditText telNumberInput;
    public EditText amountInput;
    public TextView titleText;
    public LinearLayout newWeLayout, addFavLayout;
    /**
     * One loading dialog is shared by both requests, and each callback dismisses its inner dialog
     * before doing anything else.
     */
    public LoadingDialog progressDialog;
    public String userName;
    public String userKey;
    public String phoneNumber;
    public String title;
    public String serviceId;
    public SessionManager session;

    public String extraValue = "";

    /**
     * This static helper takes the activity as a parameter, so code holding only the instance can
     * start the request. The reply goes to an InquiryResponseCallback built around the same
     * activity.
     */
    public static void requestInquiry(InternetBillsInquiry internetBillsInquiry) {
        // The extra value is only sent for service 196
        String extraValue = "";
        // For any other id, an empty string is sent, as in the last argument.
        if (internetBillsInquiry.serviceId.equals("196")) {
            extraValue = internetBillsInquiry.extraValue;
        }
        // The arguments are passed by position: "v2", the chosen extra value, agent id, secret
        // key, service id, phone number, then an empty string. enqueue returns at once, and the
        // reply arrives on the callback.
        RetrofitClient.getInstance().createService().getShippingInvoice("v2", extraValue, internetBillsInquiry.userName, internetBillsInquiry.userKey, internetBillsInquiry.serviceId, internetBillsInquiry.phoneNumber, "").enqueue(new InquiryResponseCallback(internetBillsInquiry));
    }

    /**
     * Saves the current service id as a favorite for this agent. Both callbacks make addFavLayout
     * clickable again and dismiss the dialog first, so the user can retry after any outcome.
     */
    public final void addFavorite() {
        RetrofitClient.getInstance().createService().addFavorite(this.serviceId, this.userName, this.userKey).enqueue(new Callback<InquiryResponse>() {
            @Override
            public void onFailure(Call<InquiryResponse> call, Throwable th) {
                InternetBillsInquiry.this.addFavLayout.setClickable(true);
                InternetBillsInquiry.this.progressDialog.dialog.dismiss();
                // onFailure means no HTTP reply arrived. A timeout shows the notConnect text, a
                // ServerError shows err_try, and anything else shows try_again.
                if (th instanceof SocketTimeoutException) {
                    Toast.makeText(InternetBillsInquiry.this, InternetBillsInquiry.this.getResources().getString(R.string.notConnect), Toast.LENGTH_LONG).show();
                } else if (th instanceof ServerError) {
                    Toast.makeText(InternetBillsInquiry.this, InternetBillsInquiry.this.getResources().getString(R.string.err_try), Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(InternetBillsInquiry.this, InternetBillsInquiry.this.getResources().getString(R.string.try_again), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onResponse(Call<InquiryResponse> call, Response<InquiryResponse> response) {
                InternetBillsInquiry.this.addFavLayout.setClickable(true);
                InternetBillsInquiry.this.progressDialog.dialog.dismiss();
                // Covers a non-2xx reply or an empty body. Codes of 500 and above show err_try and
                // lower codes show pleaseTryagain, so 503 gives err_try and 404 gives
                // pleaseTryagain.
                if (!response.isSuccessful() || response.body() == null) {
                    Toast.makeText(InternetBillsInquiry.this, InternetBillsInquiry.this.getResources().getString(response.code() >= 500 ? R.string.err_try : R.string.pleaseTryagain), Toast.LENGTH_LONG).show();
                    return;
                }
                String status = response.body().getStatus();
                // Statuses are matched exactly and case-sensitively. Any status other than the
                // three known ones is shown to the user as received.
                if (status.equals("Saved")) {
                    Toast.makeText(InternetBillsInquiry.this, InternetBillsInquiry.this.getResources().getText(R.string.addFav), Toast.LENGTH_SHORT).show();
                } else if (status.equals("tookeen not found") || status.equals("user not found")) {
                    Intent intent = new Intent(InternetBillsInquiry.this, Login.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                    InternetBillsInquiry.this.startActivity(intent);
                    InternetBillsInquiry.this.session.logout();
                } else {
                    Toast.makeText(InternetBillsInquiry.this, status, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Requests the invoice summary for the current service and phone. showResultButton becomes
     * clickable again on every path that keeps the user here. It stays disabled on success or
     * session expiry, because another screen is started then.
     */
    public final void inquireBill() {
        RetrofitClient.getInstance().createService().getInvoiceSummary("v2", this.userName, this.userKey, this.serviceId, this.phoneNumber, "").enqueue(new Callback<InvoiceSummaryResponse>() {
            @Override
            public void onFailure(Call<InvoiceSummaryResponse> call, Throwable th) {
                InternetBillsInquiry.this.progressDialog.dialog.dismiss();
                InternetBillsInquiry.this.showResultButton.setClickable(true);
                if (th instanceof SocketTimeoutException) {
                    Toast.makeText(InternetBillsInquiry.this, InternetBillsInquiry.this.getResources().getString(R.string.notConnect), Toast.LENGTH_LONG).show();
                } else if (th instanceof ServerError) {
                    Toast.makeText(InternetBillsInquiry.this, InternetBillsInquiry.this.getResources().getString(R.string.err_try), Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(InternetBillsInquiry.this, InternetBillsInquiry.this.getResources().getString(R.string.try_again), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onResponse(Call<InvoiceSummaryResponse> call, Response<InvoiceSummaryResponse> response) {
                InternetBillsInquiry.this.progressDialog.dialog.dismiss();
                // Uses the same status-code rule as addFavorite: 500 and above shows err_try,
                // anything lower shows pleaseTryagain.
                if (!response.isSuccessful() || response.body() == null) {
                    InternetBillsInquiry.this.showResultButton.setClickable(true);
                    Toast.makeText(InternetBillsInquiry.this, InternetBillsInquiry.this.getResources().getString(response.code() >= 500 ? R.string.err_try : R.string.pleaseTryagain), Toast.LENGTH_LONG).show();
                    return;
                }
                InvoiceSummaryResponse invoiceSummaryResponse = response.body();
                String status = invoiceSummaryResponse.getStatus();
                String message = invoiceSummaryResponse.getMessage();
                // Only the exact status "Success" goes on to payment. The whole response object
                // goes to WePayment as the BillDetails extra, together with the phone and title.
                if (status.equals("Success")) {
                    Intent intent = new Intent(InternetBillsInquiry.this, WePayment.class);
                    intent.putExtra("BillDetails", invoiceSummaryResponse);
                    intent.putExtra("Phone", InternetBillsInquiry.this.phoneNumber);
                    intent.putExtra("Title", InternetBillsInquiry.this.title);
                    InternetBillsInquiry.this.startActivity(intent);
                } else if (status.equals("Error") && message.equals("Invalied SecretKey ")) {
                    InternetBillsInquiry.this.session.logout();
                    Intent intent = new Intent(InternetBillsInquiry.this, Login.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                    InternetBillsInquiry.this.startActivity(intent);
                } else {
                    InternetBillsInquiry.this.showResultButton.setClickable(true);
                    Toast.makeText(InternetBillsInquiry.this, message, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Binds the views and loads the session credentials. The ServiceID extra must be present,
     * because equals is called on it directly.
     */
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_internet_bills_inquiry);
        this.titleText = findViewById(R.id.titleToolbar);
        this.backLayout = findViewById(R.id.back);
        this.governCodeInput = findViewById(R.id.govern_code);
        this.telNumberInput = findViewById(R.id.tel_num);
        this.showResultButton = findViewById(R.id.show_res);
        this.amountInput = findViewById(R.id.amountWe);
        this.newWeLayout = findViewById(R.id.linNewWe);
        this.addFavLayout = findViewById(R.id.addFav);
        this.progressDialog = new LoadingDialog(this);
        this.session = new SessionManager(this);
        this.userKey = this.session.getSecretKey();
        this.userName = this.session.getAgentId();
        this.title = getIntent().getStringExtra("title");
        this.serviceId = getIntent().getStringExtra("ServiceID");
        this.titleText.setText(this.title);
        this.addFavLayout.setVisibility(View.VISIBLE);
        // Service 196 shows the extra input block, which matches the single id for which
        // requestInquiry sends extraValue.
        if (this.serviceId.equals("196")) {
            this.newWeLayout.setVisibility(View.VISIBLE);
        } else {
            this.newWeLayout.setVisibility(View.GONE);
        }
        this.backLayout.setOnClickListener(new BackClickListener(this));
        this.showResultButton.setOnClickListener(new ShowResultClickListener(this));
        this.addFavLayout.setOnClickListener(new AddFavClickListener(this));
    }
}
