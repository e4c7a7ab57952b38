/*
 * Shows the list of government payment services and passes the chosen one to
 * GovernmentServicesEnquiry. onCreate reads the saved token and user id and, when a connection is
 * available, starts an asynchronous getBills request whose result is handled by a CategoryCallback
 * built around this activity. A selection comes back through onServiceSelected, which starts the
 * enquiry screen.
 */
package com.drarevel.edfa3lywallet.Activities.PaymentServices.AdministrativeServices.PaymentGovernmentServices;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import app.adapter.ServiceSelectListener;
import app.home.listeners.CategoryBackClickListener;
import app.home.listeners.CategoryCallback;
import app.network.RetrofitClient;
import app.service.GeneralService;
import app.util.NetworkUtils;

import com.drarevel.edfa3lywallet.Activities.BaseActivity;
import com.drarevel.edfa3lywallet.R;

import java.util.ArrayList;

public class GovernmentServicesCategory extends BaseActivity implements
        ServiceSelectListener.ServiceClickListener{

    public TextView titleText;
    public LinearLayout backButton;
    public RecyclerView servicesList;
    public String userToken;
    public String userId;
    public LinearLayout progressLayout;
    public ArrayList<GeneralService> serviceItems;

    @Override
    public void onServiceSelected(String serviceId, String serviceName) {

        // "ServiceName" and "ServiceID" are the keys GovernmentServicesEnquiry reads in its
        // onCreate.
        Intent intent = new Intent(GovernmentServicesCategory.this,GovernmentServicesEnquiry.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("ServiceName",serviceName);
        intent.putExtra("ServiceID",serviceId);
        startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_government_services_category);

        // Initializing the views
        titleText = findViewById(R.id.titleToolbar);
        backButton = findViewById(R.id.back);
        servicesList = findViewById(R.id.recycleGovernmentServices);
        progressLayout = findViewById(R.id.linProgress);

        titleText.setText(getResources().getString(R.string.PaymentGovernmentServices));

        // Retrieve user token and ID from shared preferences
        userToken = getSharedPreferences("userinfo", Context.MODE_PRIVATE)
                .getString("usertoken", "");
        userId = getSharedPreferences("userinfo", Context.MODE_PRIVATE)
                .getString("userid", "x");

        if (NetworkUtils.getInstance(getApplicationContext()).isConnected()) {
            // The progress layout is shown before the call starts, and nothing in this class hides
            // it again.
            progressLayout.setVisibility(View.VISIBLE);
            // The first argument is always an empty string here.
            RetrofitClient.getInstance().createService().getBills(
                    "",
                    userToken,
                    userId).enqueue(new CategoryCallback(this));
        }

        else Toast.makeText(this, getResources().getString(R.string.notConnect_internet), Toast.LENGTH_SHORT).show();;

        // The back handler is attached whether or not the request was sent, so the screen can
        // still be left while offline.
        backButton.setOnClickListener(new CategoryBackClickListener(this));
    }

}
