/*
 * Collects a national ID for the selected service and asks the server for the matching bill.
 * onCreate takes the secret key and agent id from SessionManager, reads the service name and id
 * from the launching intent, and gives this activity to the back and enquiry listeners.
 * requestBill sends the inquiry using the current nationalId field and dismisses loadingDialog on
 * every outcome, so both must be set before it is called. A successful bill opens the payment
 * screen, an exact invalid-key error logs the user out, and any other result shows a message.
 */
package com.drarevel.edfa3lywallet.Activities.PaymentServices.TuitionExpenses.ExhaustionAbsence;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.ServerError;

import app.bill.details.BillDetails;
import app.network.RetrofitClient;
import app.tuition.listeners.exhaustion.BackClickListener3;
import app.tuition.listeners.exhaustion.EnquiryClickListener;
import app.utils.LoadingDialog;
import app.wallet.core.utils.SessionManager;

import com.drarevel.edfa3lywallet.Activities.Authorization.Login;
import com.drarevel.edfa3lywallet.Activities.BaseActivity;
import com.drarevel.edfa3lywallet.R;

import java.net.SocketTimeoutException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ExhaustionAbsenceInquiry extends BaseActivity {
    public Button enquiryBtn;
    public EditText nationalIDEdit;
    public TextView titleToolbar;
    public LinearLayout backButton;
    public SessionManager sessionManager;
    public LoadingDialog loadingDialog;

    public String userToken;
    public String userId;
    public String nationalId;
    /**
     * The empty default is replaced in onCreate by the "serviceID" extra, which leaves this field
     * null if the extra is absent.
     */
    public String serviceId = "";
    public String serviceName;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exhaustion_absence_inquiry);
        enquiryBtn = findViewById(R.id.enquiry);
        nationalIDEdit = findViewById(R.id.nationalID);
        titleToolbar = findViewById(R.id.titleToolbar);
        backButton = findViewById(R.id.back);

        sessionManager = new SessionManager(this);
        userToken = sessionManager.getSecretKey();
        userId = sessionManager.getAgentId();
        serviceName = getIntent().getStringExtra("title");
        serviceId = getIntent().getStringExtra("serviceID");

        titleToolbar.setText(this.serviceName);
        backButton.setOnClickListener(new BackClickListener3(this));
        enquiryBtn.setOnClickListener(new EnquiryClickListener(this));

    }

    public final void requestBill() {
        // The arguments are positional and the unused ones are empty strings. nationalId is read
        // when the call is built, so it must already be set.
        Call<BillDetails> billDetailsCall = RetrofitClient.getInstance().createService().getShippingInvoice("v2", serviceId,userId,userToken, "322", nationalId, "");
        billDetailsCall.enqueue(new Callback<BillDetails>() {
            @Override
            public void onResponse(Call<BillDetails> call, Response<BillDetails> response) {
                // Dismissing before any branching closes the dialog on every response path.
                loadingDialog.dialog.dismiss();
                if (response.isSuccessful() && response.body() != null) {
                    BillDetails billDetails = response.body();
                    String status = billDetails.getStatus();
                    String message = billDetails.getMessage();
                    // On success, the bill, the national ID and the service id and name all go to
                    // ExhaustionAbsencePayment. The enquiry button is left as it is.
                    if (status.equals("Success")){
                        Intent intent = new Intent(ExhaustionAbsenceInquiry.this, ExhaustionAbsencePayment.class);
                        intent.putExtra("BillDetails", billDetails);
                        intent.putExtra("NationalID", nationalId);
                        intent.putExtra("ServiceID", serviceId);
                        intent.putExtra("ServiceName", serviceName);
                        startActivity(intent);
                    }
                    else if(status.equals("Error") && message.equals("Invalied SecretKey ")){
                        // The session is cleared before opening Login with new-task and clear-task
                        // flags, so the back stack does not lead back here.
                        sessionManager.logout();
                        Intent intent = new Intent(ExhaustionAbsenceInquiry.this, Login.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    } else {
                        // The button is made clickable again so the user can retry after the
                        // server's message is shown.
                        enquiryBtn.setClickable(true);
                        Toast.makeText(ExhaustionAbsenceInquiry.this, message, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    enquiryBtn.setClickable(true);
                    // An HTTP code of 500 or higher picks err_try and anything lower picks
                    // pleaseTryagain. For example, 503 shows err_try and 404 shows pleaseTryagain.
                    Toast.makeText(ExhaustionAbsenceInquiry.this, getResources().getString(response.code() >= 500 ? R.string.err_try : R.string.pleaseTryagain), Toast.LENGTH_LONG).show();

                }
            }

            @Override
            public void onFailure(Call<BillDetails> call, Throwable t) {
                loadingDialog.dialog.dismiss();
                // A timeout maps to notConnect, a Volley ServerError to err_try, and every other
                // throwable to try_again.
                if (t instanceof SocketTimeoutException) {
                    Toast.makeText(ExhaustionAbsenceInquiry.this, getResources().getString(R.string.notConnect), Toast.LENGTH_LONG).show();
                } else if (t instanceof ServerError) {
                    Toast.makeText(ExhaustionAbsenceInquiry.this, getResources().getString(R.string.err_try), Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(ExhaustionAbsenceInquiry.this, getResources().getString(R.string.try_again), Toast.LENGTH_LONG).show();
                }
            }
        });
    }
}
