/*
 * Sends the user's current coordinates to the server. onCreate reads two values from
 * SessionManager, asks for fine location permission, creates a fused location client and hands
 * this activity to SendMyPlaceLocationClickListener on the card. sendPlace posts the stored id,
 * token, latitude and longitude, then routes the user by the status string in the reply. latitude,
 * longitude and progressHelper are read by sendPlace but not assigned in this class, so they must
 * be set on this activity before it runs.
 */
package com.drarevel.edfa3lywallet.Activities.SystemServices.OtherServices;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;

import com.android.volley.ServerError;

import app.utils.LoadingDialog;
import app.wallet.core.utils.SessionManager;
import app.location.SendMyPlaceHomeClickListener;
import app.location.SendMyPlaceLocationClickListener;
import app.models.location.UserMapResponse;
import app.network.RetrofitClient;

import com.drarevel.edfa3lywallet.Activities.Authorization.Login;
import com.drarevel.edfa3lywallet.Activities.BaseActivity;
import com.drarevel.edfa3lywallet.Activities.Home;
import com.drarevel.edfa3lywallet.R;

import java.net.SocketTimeoutException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SendMyPlace extends BaseActivity {
    public TextView toolbarTitle;
    public LinearLayout backLayout;
    public CardView sendPlaceCard;
    public SessionManager sessionHelper;
    public FusedLocationProviderClient locationHelper;
    public LoadingDialog progressHelper;
    public String id ,userToken;
    /**
     * Sent as strings in the third and fourth request arguments, after id and userToken.
     */
    public String latitude, longitude;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_my_place);
        sendPlaceCard = findViewById(R.id.send_myPlace);
        toolbarTitle = findViewById(R.id.titleToolbar);
        backLayout = findViewById(R.id.back);
        sendPlaceCard = findViewById(R.id.send_myPlace);
        sessionHelper = new SessionManager(this);
        // id comes from getSecretKey and userToken from getAgentId; sendPlace passes them to
        // getUserMap in that order.
        id = sessionHelper.getSecretKey();
        userToken = sessionHelper.getAgentId();


        toolbarTitle.setText(getResources().getString(R.string.send_myPlace));
        backLayout.setOnClickListener(new SendMyPlaceHomeClickListener(this));


        // Asked every time the screen is created, without first checking for an existing grant. No
        // permission result handler is declared in this class.
        ActivityCompat.requestPermissions( SendMyPlace.this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1);


        // Created whether or not the permission was granted, and exposed through a public field on
        // the activity.
        locationHelper = LocationServices.getFusedLocationProviderClient(SendMyPlace.this);

        sendPlaceCard.setOnClickListener(new SendMyPlaceLocationClickListener(this));


    }

    public final void sendPlace() {
        Call<UserMapResponse> call = RetrofitClient.getInstance()
                .createService().getUserMap(id ,userToken ,latitude ,longitude);

        call.enqueue(new Callback<UserMapResponse>() {
            @Override
            public void onResponse( Call<UserMapResponse> call, Response<UserMapResponse> response) {
                // Dismissed first, so the loading dialog closes on every response outcome.
                progressHelper.dialog.dismiss();
                if (response.isSuccessful() && response.body() != null) {
                    String isSent = response.body().getStatus();
                    // Statuses are compared exactly and case-sensitively. "tookeen not found" ends
                    // the session, "done" counts as success, and any other status text is shown to
                    // the user as-is.
                    if (isSent.equals("tookeen not found")) {
                        sessionHelper.logout();
                        Intent intent = new Intent(SendMyPlace.this, Login.class);
                        // The three flags together clear the task and start Login as its new root,
                        // so Back cannot return to this screen after logout.
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);

                    } else if (isSent.equals("done")) {
                        Toast.makeText(SendMyPlace.this, getResources().getString(R.string.doneSendPlace), Toast.LENGTH_LONG).show();
                        Intent intent = new Intent(SendMyPlace.this, Home.class);
                        // The same task clearing makes Home the only screen left after a
                        // successful send.
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }else {
                        Toast.makeText(SendMyPlace.this, isSent, Toast.LENGTH_LONG).show();
                    }
                } else if (response.code() >= 500) {
                    Toast.makeText(SendMyPlace.this, getResources().getString(R.string.err_try), Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(SendMyPlace.this, getResources().getString(R.string.pleaseTryagain), Toast.LENGTH_LONG).show();

                }
            }

            @Override
            public void onFailure( Call<UserMapResponse> call, Throwable t) {
                progressHelper.dialog.dismiss();
                // Failures map to three messages: a timeout, a ServerError, and everything else.
                if (t instanceof SocketTimeoutException) {

                    Toast.makeText(SendMyPlace.this, getResources().getString(R.string.notConnect), Toast.LENGTH_LONG).show();

                } else if (t instanceof ServerError) {
                    Toast.makeText(SendMyPlace.this, getResources().getString(R.string.err_try), Toast.LENGTH_LONG).show();

                } else {
                    Toast.makeText(SendMyPlace.this, getResources().getString(R.string.try_again), Toast.LENGTH_LONG).show();

                }
            }
        });

    }
}
