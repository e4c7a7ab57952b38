/*
 * Lists the services under one tuition-expense category and hands the chosen one to the inquiry
 * screen. On create it reads the user token and id from the "userinfo" preferences. If the device
 * is online, it shows the progress layout and queues a bills request whose response goes to a
 * BillCallback built around this activity; if offline, it only shows a toast. The fields are
 * public, and the callback and back listener both receive this activity.
 */
package com.drarevel.edfa3lywallet.Activities.PaymentServices.TuitionExpenses.ExhaustionAbsence;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import app.adapter.ServiceSelectListener;
import app.service.GeneralService;
import app.network.RetrofitClient;
import app.tuition.listeners.exhaustion.BackClickListener2;
import app.tuition.listeners.exhaustion.BillCallback;
import app.util.NetworkUtils;

import com.drarevel.edfa3lywallet.Activities.BaseActivity;
import com.drarevel.edfa3lywallet.R;

import java.util.ArrayList;

public class ExhaustionAbsenceCategory extends BaseActivity implements ServiceSelectListener.ServiceClickListener {
    public ArrayList<GeneralService> services;
    public TextView titleToolbar;
    public RecyclerView listView;
    public LinearLayout backButton;
    public RelativeLayout progressLayout;
    public String userToken;
    public String userId;
    /**
     * Receives the chosen service's id and name and passes them on under the keys "serviceID" and
     * "title", which are the keys ExhaustionAbsenceInquiry reads in its onCreate.
     */
    @Override
    public void onServiceSelected(String serviceId, String serviceName) {
        Intent intent = new Intent(ExhaustionAbsenceCategory.this, ExhaustionAbsenceInquiry.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("title", serviceName);
        intent.putExtra("serviceID", serviceId);
        startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exhaustion_absence_list);
        progressLayout = findViewById(R.id.layoutProgress);
        listView = findViewById(R.id.recycleView);
        titleToolbar = findViewById(R.id.titleToolbar);
        backButton = findViewById(R.id.back);

        titleToolbar.setText(getResources().getString(R.string.ExhaustionAbsence));
        // Missing preferences do not stop the request: the token defaults to an empty string and
        // the id to "x", and both are sent as they are.
        userToken = getSharedPreferences("userinfo", MODE_PRIVATE).getString("usertoken", "");
        userId = getSharedPreferences("userinfo", MODE_PRIVATE).getString("userid", "x");

        if (NetworkUtils.getInstance(getApplicationContext()).isConnected()) {
            // The progress layout becomes visible only when a request is actually queued, so the
            // offline path never shows it.
            progressLayout.setVisibility(View.VISIBLE);
            RetrofitClient.getInstance().createService().getBills("322", userToken, userId)
                    .enqueue(new BillCallback(this));
        }
        else {

            Toast.makeText(ExhaustionAbsenceCategory.this,
                    getResources().getString(R.string.notConnect_internet),Toast.LENGTH_SHORT).show();
        }
        // The back listener is attached whether or not the request was sent.
        backButton.setOnClickListener(new BackClickListener2(this));
    }




}
