/*
 * Shows an enquiry screen for the one service passed in the intent. On start it requests that
 * service's online payment options, and EnquiryCallback handles the reply. The submit button, back
 * layout and favourite layout delegate to listeners that receive this activity and share its
 * public fields. showServices fills the spinner from a service list and reveals the card.
 * submitEnquiry sends an add-favourite request using the session's agent id and secret key, then
 * reports the returned status.
 */
package com.drarevel.edfa3lywallet.Activities.PaymentServices.Games;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import com.android.volley.ServerError;
import app.payments.games.listeners.EnquiryHomeListener;
import app.payments.games.listeners.EnquirySubmitListener;
import app.payments.games.listeners.EnquiryRetryListener;
import app.payments.games.listeners.EnquiryCallback;
import app.adapter.SpinnerAdapter;
import app.network.RetrofitClient;
import app.wallet.core.utils.SessionManager;
import app.utils.LoadingDialog;
import app.util.NetworkUtils;
import app.model.servicepayload.ServiceKeyValue;
import app.wallet.core.models.favorites.responses.InquiryResponse;

import com.drarevel.edfa3lywallet.Activities.Authorization.Login;
import com.drarevel.edfa3lywallet.Activities.BaseActivity;
import com.drarevel.edfa3lywallet.R;

import java.net.SocketTimeoutException;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GamesEnquiry extends BaseActivity {
    public TextView titleText;
    public LinearLayout backLayout, progressLayout, addFavLayout;
    public CardView viewLayout;
    public Spinner spinner;
    public Button showResButton;
    public String pendingAmount = "", pendingNumber = "", serviceName, serviceId, serviceValue;
    public String cardName;
    public ArrayList<ServiceKeyValue> services;
    /**
     * submitEnquiry dismisses this dialog in both of its callbacks, but onCreate never assigns it.
     * It must therefore be created and shown before submitEnquiry runs.
     */
    public LoadingDialog loadingDialog;
    public SessionManager sessionManager;
    public String userKey, userId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_games_enquiry);
        //getIds
        titleText = findViewById(R.id.titleToolbar);
        backLayout = findViewById(R.id.back);
        showResButton = findViewById(R.id.show_res);
        progressLayout = findViewById(R.id.layoutProgress);
        viewLayout = findViewById(R.id.layoutView);
        spinner = findViewById(R.id.spinnerTypes);
        addFavLayout = findViewById(R.id.addFav);
        //Init SessionManager
        sessionManager = new SessionManager(GamesEnquiry.this);
        // The key and agent id are read once here and later reused unchanged by submitEnquiry.
        userKey = sessionManager.getSecretKey();
        userId = sessionManager.getAgentId();
        //getDataFrom Intent
        serviceId = getIntent().getStringExtra("serviceID");
        serviceName = getIntent().getStringExtra("serviceName");
        //set Title
        titleText.setText(serviceName);

        // The favourite layout is always visible on this screen, whatever the network state.
        addFavLayout.setVisibility(View.VISIBLE);

        //if user has internet we will make request
        if (NetworkUtils.getInstance(getApplicationContext()).isConnected()) {
            progressLayout.setVisibility(View.VISIBLE);
            RetrofitClient.getInstance().createService().getOnlinePaymentServices(serviceId)
                    .enqueue(new EnquiryCallback(this));
        } else { // if user has no internet
            Toast.makeText(this, getResources().getString(R.string.notConnect_internet), Toast.LENGTH_SHORT).show();
        }
        //Navigate to Home
        backLayout.setOnClickListener(new EnquiryHomeListener(this));
        //Show Enquiry
        showResButton.setOnClickListener(new EnquirySubmitListener(this));
        //on add To Favorite
        addFavLayout.setOnClickListener(new EnquiryRetryListener(this));
    }

    //function to show services at spinner
    public final void showServices(ArrayList<ServiceKeyValue> serviceList) {
        // Keys are added in list order, so spinner position i maps back to serviceList index i. An
        // empty list gives an empty spinner, but the card is still revealed.
        ArrayList<String> keyList = new ArrayList<>();
        for (int i = 0; i < serviceList.size(); i++) {
            keyList.add(serviceList.get(i).getKey());
        }
        SpinnerAdapter dataAdapter = new SpinnerAdapter(this, keyList);
        spinner.setAdapter(dataAdapter);
        viewLayout.setVisibility(View.VISIBLE);
    }

    //function to add the service to favorites on the server
    public final void submitEnquiry() {
        // Both callbacks make addFavLayout clickable again and dismiss the loading dialog first,
        // so the user can repeat the action whatever the outcome.
        RetrofitClient.getInstance().createService().addFavorite(serviceId, userId, userKey).enqueue(new Callback<InquiryResponse>() {
            @Override
            public void onResponse(Call<InquiryResponse> call, Response<InquiryResponse> response) {
                addFavLayout.setClickable(true);
                loadingDialog.dialog.dismiss();
                if (response.isSuccessful() && response.body() != null) {
                    String response_status = response.body().getStatus();
                    // Statuses are compared as exact strings. "Saved" confirms the favourite, and
                    // either of the two session errors clears the task, opens Login and logs out.
                    // Any other status text is shown to the user as it is.
                    if (response_status.equals("Saved")) {
                        Toast.makeText(GamesEnquiry.this, getResources().getText(R.string.addFav), Toast.LENGTH_SHORT).show();
                    } else if (response_status.equals("tookeen not found") || response_status.equals("user not found")) {
                        Intent intent = new Intent(GamesEnquiry.this, Login.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                        sessionManager.logout();
                    } else {
                        Toast.makeText(GamesEnquiry.this, response_status, Toast.LENGTH_SHORT).show();
                    }
                } else if (!response.isSuccessful()) {
                    Toast.makeText(GamesEnquiry.this, getResources().getString(R.string.err_try), Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(GamesEnquiry.this, getResources().getString(R.string.pleaseTryagain), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<InquiryResponse> call, Throwable t) {
                addFavLayout.setClickable(true);
                loadingDialog.dialog.dismiss();
                // A timeout is reported as a connection problem and a ServerError as a server
                // error. Any other throwable gets the generic retry message.
                if (t instanceof SocketTimeoutException) {
                    Toast.makeText(GamesEnquiry.this, getResources().getString(R.string.notConnect), Toast.LENGTH_LONG).show();
                } else if (t instanceof ServerError) {
                    Toast.makeText(GamesEnquiry.this, getResources().getString(R.string.err_try), Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(GamesEnquiry.this, getResources().getString(R.string.try_again), Toast.LENGTH_LONG).show();
                }
            }
        });
    }

}
