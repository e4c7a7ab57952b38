/*
 * Looks up a ticket bill for a number the user enters and forwards it to the payment screen.
 * onCreate reads the service id and name from the launching intent and the agent id and secret key
 * from the session, then wires the back area and the show button to separate listener classes.
 * requestBillDetails sends an asynchronous Retrofit call. On a Success status it starts
 * TicketsPayment with the bill and the same service extras; on the session error it logs out and
 * restarts Login in a fresh task; otherwise it re-enables the button and shows a message.
 */
package com.drarevel.edfa3lywallet.Activities.PaymentServices.BookingTickets;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.ServerError;

import app.wallet.core.activities.services.tickets.EnquiryBackListener;
import app.wallet.core.activities.services.tickets.ShowListener;
import app.bill.details.BillDetails;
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

public class TicketsEnquiry extends BaseActivity {
    public LinearLayout backLayout;
    public EditText txtNumber;
    public TextView title;
    public Button show;
    /**
     * loading is not created in this class but is dismissed in both callbacks of
     * requestBillDetails, so it must be assigned before that call runs.
     */
    public LoadingDialog loading;
    public SessionManager session;
    /**
     * number is not filled in onCreate. It must hold the entered number before requestBillDetails
     * runs, because it is sent and forwarded as is.
     */
    public String number, secretKey, agentID, serviceID, serviceName;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tickets_enquiry);
        title = (TextView) findViewById(R.id.titleToolbar);
        backLayout = (LinearLayout) findViewById(R.id.back);
        txtNumber = (EditText) findViewById(R.id.txtNum);
        show = (Button) findViewById(R.id.show_res);

        // Both extras come from the launching intent. serviceID goes into the lookup, and both
        // values are passed on to the payment screen.
        serviceID = getIntent().getStringExtra("serviceID");
        serviceName = getIntent().getStringExtra("serviceName");
        title.setText(serviceName);

        session = new SessionManager(this);
        secretKey = session.getSecretKey();
        agentID = session.getAgentId();

        backLayout.setOnClickListener(new EnquiryBackListener(TicketsEnquiry.this));
        show.setOnClickListener(new ShowListener(TicketsEnquiry.this));
    }

    public final void requestBillDetails() {
        // Besides the fixed version string v2 and three empty strings, the call carries the agent
        // id, secret key, service id and number.
        final Call<BillDetails> call = RetrofitClient.getInstance().createService().getShippingInvoice("v2", "", agentID, secretKey, serviceID, number, "");
        call.enqueue(new Callback<BillDetails>() {
            @Override
            public void onResponse(Call<BillDetails> call, Response<BillDetails> response) {
                // The dialog is dismissed before any branch, so it closes on every server reply.
                loading.dialog.dismiss();
                if (response.isSuccessful() && response.body() != null) {
                    BillDetails billDetails = response.body();
                    String responseData = billDetails.getStatus();
                    String message = billDetails.getMessage();
                    if (responseData.equals("Success")) {
                        Intent intent = new Intent(TicketsEnquiry.this, TicketsPayment.class);
                        // These extra keys must match the ones TicketsPayment reads: BillDetails
                        // as a parcelable, plus Number, serviceID and serviceName.
                        intent.putExtra("BillDetails", billDetails);
                        intent.putExtra("Number", number);
                        intent.putExtra("serviceID", serviceID);
                        intent.putExtra("serviceName", serviceName);
                        startActivity(intent);
                    } else if (responseData.equals("Error") && message.equals("Invalied SecretKey ")) {
                        // On a session error the session is ended. The three flags start Login in
                        // a new task with the old one cleared, so Back cannot return to this
                        // screen.
                        session.logout();
                        Intent intent = new Intent(TicketsEnquiry.this, com.drarevel.edfa3lywallet.Activities.Authorization.Login.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                                | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    } else {
                        // Any other status re-enables the button so the user can retry, and shows
                        // the server's message text.
                        show.setClickable(true);
                        Toast.makeText(TicketsEnquiry.this, message, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    show.setClickable(true);
                    // This branch covers HTTP failures and empty bodies. A code of 500 or more,
                    // such as 503, picks err_try; anything lower, such as 404 or a 200 with no
                    // body, picks pleaseTryagain.
                    Toast.makeText(TicketsEnquiry.this, getResources().getString(response.code() >= 500 ? R.string.err_try : R.string.pleaseTryagain), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<BillDetails> call, Throwable t) {
                loading.dialog.dismiss();
                // Only a SocketTimeoutException gets the "not connected" text. A ServerError gets
                // err_try, and everything else gets try_again.
                if (t instanceof SocketTimeoutException) {
                    Toast.makeText(TicketsEnquiry.this, getResources().getString(R.string.notConnect), Toast.LENGTH_LONG).show();
                } else if (t instanceof ServerError) {
                    Toast.makeText(TicketsEnquiry.this, getResources().getString(R.string.err_try), Toast.LENGTH_LONG).show();
                } else
                    Toast.makeText(TicketsEnquiry.this, getResources().getString(R.string.try_again), Toast.LENGTH_LONG).show();
            }

        });
    }
}
