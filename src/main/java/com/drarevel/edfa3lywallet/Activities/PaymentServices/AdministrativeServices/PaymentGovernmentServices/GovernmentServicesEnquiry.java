/*
 * Takes a number for one chosen government service, looks up its bill and, on success, opens
 * GovernmentServicesPay with the result. onCreate reads the service id and name from the launching
 * intent and the token and agent id from SessionManager, then hands the back and enquiry buttons
 * to listener classes. requestBill makes the network call and turns each outcome into a screen
 * change, a logout or a toast. requestBill reads number and progressDialog, which onCreate leaves
 * unset, so whatever calls it must assign both first.
 */
package com.drarevel.edfa3lywallet.Activities.PaymentServices.AdministrativeServices.PaymentGovernmentServices;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.bill.details.BillDetails;
import app.home.listeners.EnquiryBackClickListener;
import app.home.listeners.EnquiryButtonClickListener;
import app.network.RetrofitClient;
import app.utils.LoadingDialog;
import app.wallet.core.utils.SessionManager;

import com.android.volley.ServerError;

import com.drarevel.edfa3lywallet.Activities.Authorization.Login;
import com.drarevel.edfa3lywallet.Activities.BaseActivity;
import com.drarevel.edfa3lywallet.R;

import java.net.SocketTimeoutException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GovernmentServicesEnquiry extends BaseActivity {

    public TextView titleText;
    public LinearLayout backButton;
    public EditText numberInput;
    public Button enquiryButton;
    public String serviceName;
    public String serviceId;
    public SessionManager userSession;
    public String userToken;
    public String userId;
    public LoadingDialog progressDialog;
    public String number;

    /**
     * The query runs asynchronously and every outcome arrives in the callback below; the button
     * becomes clickable again only in the failure and plain-error paths.
     */
    public final void requestBill() {

        // Arguments are positional: "v2", service id, user id, token, an empty string, the typed
        // number, an empty string. Reordering them would send values under the wrong parameters.
        RetrofitClient.getInstance().createService().getShippingInvoice(
                "v2",
                serviceId,
                userId,
                userToken,
                "",
                number,
                "")
                .enqueue(new Callback<BillDetails>() {
                    @Override
                    public void onResponse(Call<BillDetails> call, Response<BillDetails> response) {

                        // The dialog is dismissed before any branch, so it closes on every HTTP
                        // outcome.
                        progressDialog.dialog.dismiss();
                        if (response.isSuccessful() && response.body() != null) {
                            BillDetails billDetails = response.body();
                            String status = billDetails.getStatus();
                            String err = billDetails.getMessage();

                            // Only the exact status "Success" counts; any other text, "success"
                            // included, falls through to the later branches.
                            if (status.equals("Success")) {

                                Intent intent = new Intent(GovernmentServicesEnquiry.this,GovernmentServicesPay.class);
                                // The pay screen receives the bill object together with the
                                // number, service name and id.
                                intent.putExtra("BillDetails",billDetails);
                                intent.putExtra("number",number);
                                intent.putExtra("ServiceName",serviceName);
                                intent.putExtra("ServiceID",serviceId);
                                startActivity(intent);
                            }

                            else if (status.equals("Error") && err.equals("Invalied SecretKey ")) {

                                // This branch needs both the status "Error" and the exact message
                                // "Invalied SecretKey ", trailing space included; the session is
                                // then logged out and Login starts in a fresh task, dropping this
                                // screen.
                                userSession.logout();
                                Intent i = new Intent(GovernmentServicesEnquiry.this, Login.class);
                                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(i);
                            }

                            else {

                                // Any other body status shows the server's own message and lets
                                // the user try again.
                                enquiryButton.setClickable(true);
                                Toast.makeText(GovernmentServicesEnquiry.this, err, Toast.LENGTH_SHORT).show();
                            }
                        }

                        else {
                            // For unsuccessful HTTP responses, the status code picks the text: 503
                            // gives err_try, while 401 or 404 gives pleaseTryagain.
                            enquiryButton.setClickable(true);
                            Toast.makeText(GovernmentServicesEnquiry.this, getResources().getString(response.code() >= 500 ? R.string.err_try : R.string.pleaseTryagain), Toast.LENGTH_LONG).show();
                        }

                    }

                    // Failures are told apart by type: a socket timeout, a ServerError, or anything
                    // else, each with its own message. The button and dialog are reset first in all
                    // three cases.
                    @Override
                    public void onFailure(Call<BillDetails> call, Throwable t) {

                        enquiryButton.setClickable(true);
                        progressDialog.dialog.dismiss();

                        if (t instanceof SocketTimeoutException)
                            Toast.makeText(GovernmentServicesEnquiry.this, getResources().getString(R.string.notConnect)
                                    , Toast.LENGTH_LONG).show();

                        else if (t instanceof ServerError)
                            Toast.makeText(GovernmentServicesEnquiry.this, getResources().getString(R.string.err_try), Toast.LENGTH_LONG).show();

                        else Toast.makeText(GovernmentServicesEnquiry.this, getResources().getString(R.string.try_again), Toast.LENGTH_LONG).show();
                    }
                });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_government_services_enquiry);

        // Initializing the views
        titleText = findViewById(R.id.titleToolbar);
        backButton = findViewById(R.id.back);
        numberInput = findViewById(R.id.number);
        enquiryButton = findViewById(R.id.enquiry);

        // Retrieve selected service id and name
        serviceId = getIntent().getStringExtra("ServiceID");
        serviceName = getIntent().getStringExtra("ServiceName");

        titleText.setText(serviceName);

        // Initializing session manager for saving user data
        userSession = new SessionManager(GovernmentServicesEnquiry.this);
        // Unlike the category screen, which reads the "userinfo" preferences, this screen takes
        // its credentials from SessionManager, and requestBill calls logout on this same object.
        userToken = userSession.getSecretKey();
        userId = userSession.getAgentId();

        backButton.setOnClickListener(new EnquiryBackClickListener(this));

        // EnquiryButtonClickListener receives this activity and handles the enquiry click.
        enquiryButton.setOnClickListener(new EnquiryButtonClickListener(this));
    }

}
