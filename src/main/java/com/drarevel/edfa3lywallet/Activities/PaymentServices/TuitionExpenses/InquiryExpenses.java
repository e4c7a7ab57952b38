/*
 * Asks the server for a tuition bill by national ID and forwards a found bill to a payment screen.
 * onCreate reads the service ID and name from the starting intent and the two session keys, then
 * wires the back and submit buttons to listeners that receive this activity. fetchBillDetails is
 * not called within this class. It sends the inquiry and, on success, passes the parsed bill
 * together with the ID and service fields to PayExpenses or PayExpenses2, chosen by service ID.
 */
package com.drarevel.edfa3lywallet.Activities.PaymentServices.TuitionExpenses;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.ServerError;

import app.wallet.core.model.tuition.InvoiceResponse;
import app.network.RetrofitClient;
import app.tuition.listeners.InquirySubmitListener;
import app.tuition.listeners.InquiryToCategoryListener;
import app.utils.LoadingDialog;
import app.wallet.core.utils.SessionManager;

import com.drarevel.edfa3lywallet.Activities.Authorization.Login;
import com.drarevel.edfa3lywallet.Activities.BaseActivity;
import com.drarevel.edfa3lywallet.R;

import java.net.SocketTimeoutException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class InquiryExpenses extends BaseActivity {

    public LinearLayout backButton;
    public Button showDetailsButton;
    public TextView titleView;
    public EditText nationalIdInput;

    public String nationalId, userKey, secretKey, serviceId, serviceName;
    public LoadingDialog progressDialog;

    public SessionManager userSession;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inquiry_expenses);

        titleView = findViewById(R.id.titleToolbar);
        backButton = findViewById(R.id.back);
        nationalIdInput = findViewById(R.id.nationalID);
        showDetailsButton = findViewById(R.id.show_details_inqExpenses);

        // serviceID is used both in the inquiry and to choose the payment screen; it and
        // serviceName are forwarded unchanged to that screen.
        serviceId = getIntent().getStringExtra("serviceID");
        serviceName = getIntent().getStringExtra("serviceName");

        titleView.setText(serviceName);

        userSession = new SessionManager(this);
        userKey = userSession.getSecretKey();
        secretKey = userSession.getAgentId();

        backButton.setOnClickListener(new InquiryToCategoryListener(this));
        showDetailsButton.setOnClickListener(new InquirySubmitListener(this));
    }

    /**
     * Preconditions: nationalId and progressDialog must already be set, because the request sends
     * the former and both callbacks dismiss the latter before looking at the result. The first
     * argument fixes the API version string to "v2".
     */
    public final void fetchBillDetails() {
        Call<InvoiceResponse> call = RetrofitClient.getInstance().createService().getInvoice("v2", this.nationalId, this.userKey, this.serviceId, this.secretKey);

        call.enqueue(new Callback<InvoiceResponse>() {
            @Override
            public void onResponse(Call<InvoiceResponse> call, Response<InvoiceResponse> response) {
                // Dismissing first means the dialog closes on every response path, including the
                // error ones.
                progressDialog.dialog.dismiss();

                if (response.isSuccessful() && response.body() != null) {

                    InvoiceResponse billDetails = response.body();

                    String resultKey = billDetails.getResult();
                    String resultMsg = billDetails.getMessage();

                    // Only an exact "Success" result moves on; any other result key reaches the
                    // toast below unless it carries the session error.
                    if (resultKey.equals("Success")) {

                        Intent intent;

                        // Service IDs 217 and 258 open PayExpenses; any other ID, such as 293,
                        // opens PayExpenses2.
                        if (serviceId.equals("217") || serviceId.equals("258"))
                            intent = new Intent(InquiryExpenses.this, PayExpenses.class);
                        else
                            intent = new Intent(InquiryExpenses.this, PayExpenses2.class);

                        // The whole InvoiceResponse travels as an extra, and PayExpenses reads it
                        // back with getParcelableExtra under this same key.
                        intent.putExtra("BillDetails", billDetails);
                        intent.putExtra("NationalID", nationalId);
                        intent.putExtra("serviceID", serviceId);
                        intent.putExtra("serviceName", serviceName);

                        startActivity(intent);

                    } else if (resultKey.equals("Error") && resultMsg.equals("Invalied SecretKey ")) {

                        // This exact error message, including its trailing space, ends the
                        // session: the user is logged out and the task is cleared, so Login
                        // becomes the only screen.
                        userSession.logout();

                        Intent intent = new Intent(InquiryExpenses.this, Login.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);

                    } else {
                        // The button is made clickable here and in the other failure paths, so the
                        // inquiry can be submitted again.
                        showDetailsButton.setClickable(true);

                        Toast.makeText(InquiryExpenses.this, resultMsg, Toast.LENGTH_SHORT).show();
                    }

                } else {
                    showDetailsButton.setClickable(true);
                    // For example, a 503 shows err_try, while a 404, or a 2xx with no body, shows
                    // pleaseTryagain.
                    Toast.makeText(InquiryExpenses.this, getResources().getString(response.code() >= 500 ? R.string.err_try : R.string.pleaseTryagain), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<InvoiceResponse> call, Throwable t) {

                // onFailure covers requests that got no HTTP response at all; it closes the dialog
                // and restores the button, as the error paths above do.
                progressDialog.dialog.dismiss();

                showDetailsButton.setClickable(true);

                // Failures are mapped to three messages: socket timeout, ServerError, and anything
                // else.
                if (t instanceof SocketTimeoutException)
                    Toast.makeText(InquiryExpenses.this, getResources().getString(R.string.notConnect), Toast.LENGTH_LONG).show();
                else if (t instanceof ServerError)
                    Toast.makeText(InquiryExpenses.this, getResources().getString(R.string.err_try), Toast.LENGTH_LONG).show();
                else
                    Toast.makeText(InquiryExpenses.this, getResources().getString(R.string.try_again), Toast.LENGTH_LONG).show();
            }
        });
    }
}
