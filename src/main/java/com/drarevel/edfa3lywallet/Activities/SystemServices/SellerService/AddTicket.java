/*
 * Opens a support ticket. onCreate builds the form and fills the type spinner with two fixed
 * entries. It reads the secret key and agent id from SessionManager. Only when NetworkUtils
 * reports a connection does it request ticket categories through Retrofit, with an
 * AddTicketCallback bound to this activity. The back and submit buttons get listener objects that
 * also receive this activity. The public submitTicket posts the form through Retrofit's addTicket
 * and routes the user by the status string in the reply.
 */
package com.drarevel.edfa3lywallet.Activities.SystemServices.SellerService;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.ServerError;
import app.adapter.SpinnerAdapter;
import app.network.RetrofitClient;
import app.utils.LoadingDialog;
import app.util.NetworkUtils;
import app.wallet.core.utils.SessionManager;
import app.model.ticket.AddTicketResponse;
import app.ticket.category.TicketCategoryEntry;
import app.seller.ticketing.AddTicketCallback;
import app.seller.ticketing.AddTicketHomeClick;
import app.seller.ticketing.AddTicketSubmitClick;

import com.drarevel.edfa3lywallet.Activities.Authorization.Login;
import com.drarevel.edfa3lywallet.Activities.BaseActivity;
import com.drarevel.edfa3lywallet.Activities.MainHome;
import com.drarevel.edfa3lywallet.R;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddTicket extends BaseActivity {


    public EditText message, billNumber;
    public LinearLayout backButton, progressLayout, contentLayout;
    public TextView toolbarTitle;
    /**
     * department and ticketType are not assigned anywhere in this class; submitTicket sends
     * whatever they hold when it runs.
     */
    public String userId, userToken, department, ticketType;
    public Spinner departmentSpinner, typeSpinner;
    public SpinnerAdapter spinnerAdapter;
    public List<TicketCategoryEntry> tickets;
    public Button postTicket;
    public ArrayList<String>options;
    public LoadingDialog loadingHelper;
    public SessionManager session;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_ticket);
        message = findViewById(R.id.message);
        billNumber = findViewById(R.id.billNumber);
        departmentSpinner = findViewById(R.id.spinnerDepartment);
        progressLayout = findViewById(R.id.layoutProgress);
        postTicket = findViewById(R.id.addTicket);
        contentLayout = findViewById(R.id.layoutView);
        toolbarTitle = findViewById(R.id.titleToolbar);
        backButton = findViewById(R.id.back);
        typeSpinner = findViewById(R.id.spinnerType);
        toolbarTitle.setText(getResources().getString(R.string.Open_new_ticket));
        loadingHelper = new LoadingDialog(this);
        // Insertion order sets the positions: complaint is position 0 and suggestion is position 1
        // of typeSpinner.
        ArrayList<String> strings = new ArrayList<>();
        strings.add(getResources().getString(R.string.complaint));
        strings.add(getResources().getString(R.string.suggestion));
        SpinnerAdapter typeAdapter = new SpinnerAdapter(this,strings);
        typeSpinner.setAdapter(typeAdapter);

        session = new SessionManager(this);
        // Both values are read once here, so submitTicket sends what the session held when the
        // screen was created, even if the session changes later.
        userToken=session.getSecretKey();
        userId=session.getAgentId();

        NetworkUtils networkUtils=NetworkUtils.getInstance(getApplicationContext());
        // Offline, no category request is made and only a toast is shown; the rest of onCreate
        // still runs, so both buttons are wired either way.
        if (networkUtils.isConnected()){
            RetrofitClient.getInstance()
                    .createService()
                    .getTicketCategories()
                    .enqueue(new AddTicketCallback(this));


        }
        else {
            Toast.makeText(this,
                    getResources().getString(R.string.notConnect_internet),
                    Toast.LENGTH_SHORT).show();
        }

        backButton.setOnClickListener(new AddTicketHomeClick(this));
        postTicket.setOnClickListener(new AddTicketSubmitClick(this));

    }

    /**
     * Reads billNumber and message from the views at call time and sends them with the stored
     * userId, userToken, department and ticketType. Every outcome dismisses loadingHelper.dialog,
     * and every outcome except the two that start a new screen makes postTicket clickable again.
     */
    public final void submitTicket(){

        RetrofitClient.getInstance().createService().addTicket(userId,userToken,billNumber.getText().toString(),
                message.getText().toString(),department,ticketType)
                .enqueue(new Callback<AddTicketResponse>() {
                    @Override
                    public void onResponse(Call<AddTicketResponse> call, Response<AddTicketResponse> response) {
                        loadingHelper.dialog.dismiss();
                        if (response.isSuccessful() && response.body() != null) {
                            String status = response.body().getStatus();

                            // Only these two exact casings count as success; a status such as
                            // "SAVED" or "saved " falls through to the failure toast below.
                            if (status.equals("saved") || status.equals("Saved")) {


                                Toast.makeText(AddTicket.this,
                                        getResources().getString(R.string.addTicket),
                                        Toast.LENGTH_SHORT).show();
                                // The three flags drop the existing task, so pressing back in
                                // MainHome does not return to this form.
                                Intent intent = new Intent(AddTicket.this, MainHome.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                                        Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);

                            } else if (status.equals("tookeen not found")) {
                                // A status of exactly "tookeen not found" clears the session
                                // first, then opens Login with the back stack cleared by the same
                                // three flags.
                                session.logout();
                                Intent intent = new Intent(AddTicket.this, Login.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(intent);
                            } else {
                                postTicket.setClickable(true);
                                Toast.makeText(AddTicket.this, getResources().getString(R.string.failAdd),
                                        Toast.LENGTH_SHORT).show();
                            }

                        } else {

                            postTicket.setClickable(true);
                            // This branch handles a non-2xx code or an empty body. Codes of 500
                            // and above show err_try and lower codes show pleaseTryagain; for
                            // example, 503 gives err_try and 404 gives pleaseTryagain.
                            Toast.makeText(AddTicket.this, getResources().getString(response.code() >= 500 ? R.string.err_try : R.string.pleaseTryagain),
                                    Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<AddTicketResponse> call, Throwable t) {

                        // On a network or conversion failure, the dialog is dismissed and the
                        // button re-enabled before the message is chosen.
                        loadingHelper.dialog.dismiss();
                        postTicket.setClickable(true);
                        // The toast depends on the cause: a timeout, a ServerError, or anything
                        // else.
                        if (t instanceof SocketTimeoutException) {


                            Toast.makeText(AddTicket.this, getResources().getString(R.string.notConnect),
                                    Toast.LENGTH_LONG).show();
                        } else if (t instanceof ServerError) {
                            Toast.makeText(AddTicket.this, getResources().getString(R.string.err_try),
                                    Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(AddTicket.this, getResources().getString(R.string.try_again),
                                    Toast.LENGTH_LONG).show();
                        }
                    }
                });
    }


}
