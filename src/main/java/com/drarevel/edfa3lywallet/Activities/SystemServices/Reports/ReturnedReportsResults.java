/*
 * Requests the returned-operations report for the date range passed in the intent and hands the
 * response to ReturnedReportsResultsCallback. The callback receives this activity, which exposes
 * its adapter, recycler view and loading dialog as public fields. The request is made only when
 * connected; otherwise a toast is shown and the loading dialog is never created.
 */
package com.drarevel.edfa3lywallet.Activities.SystemServices.Reports;

import android.content.Context;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import app.reports.listeners.ReturnedReportsResultsHomeListener;
import app.reports.listeners.ReturnedReportsResultsCallback;
import app.adapter.ReturnedReportsAdapter;
import app.network.RetrofitClient;
import app.utils.LoadingDialog;
import app.util.NetworkUtils;

import com.drarevel.edfa3lywallet.Activities.BaseActivity;
import com.drarevel.edfa3lywallet.R;

public class ReturnedReportsResults extends BaseActivity {
    public TextView titleToolbar;
    public ReturnedReportsAdapter reportsAdapter;
    public LinearLayout back;
    public RecyclerView reportsRecyclerView;
    public String dateFrom, dateTo;
    public String userId, userToken;
    public LoadingDialog loadingDialog_helper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_returned_reports_results);

        titleToolbar = findViewById(R.id.titleToolbar);
        back = findViewById(R.id.back);
        reportsRecyclerView = findViewById(R.id.recycle_returned_reports);

        // Uses the same extra keys as ProcessesReportsResults, and the values are passed unchanged
        // to getProcessReports.
        dateTo = getIntent().getStringExtra("dateto_new");
        dateFrom = getIntent().getStringExtra("datefrom_new");
        titleToolbar.setText(getResources().getString(R.string.returnedReport));

        // userId defaults to "x" and the token to "" when the preferences hold no value.
        userToken = getSharedPreferences("userinfo", Context.MODE_PRIVATE).getString("usertoken", "");
        userId = getSharedPreferences("userinfo", Context.MODE_PRIVATE).getString("userid", "x");

        if (NetworkUtils.getInstance(getApplicationContext()).isConnected()) {
            loadingDialog_helper = new LoadingDialog(ReturnedReportsResults.this);
            loadingDialog_helper.show(true);
            // The loading dialog is shown before the call is enqueued, so the callback can dismiss
            // it.
            RetrofitClient.getInstance().createService().getProcessReports(userId, userToken, dateFrom, dateTo)
                    .enqueue(new ReturnedReportsResultsCallback(this));

        } else {
            Toast.makeText(this, getResources().getString(R.string.notConnect_internet), Toast.LENGTH_SHORT).show();
        }

        back.setOnClickListener(new ReturnedReportsResultsHomeListener(this));
    }
}
