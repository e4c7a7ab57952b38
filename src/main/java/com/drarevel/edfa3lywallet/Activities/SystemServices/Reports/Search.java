/*
 * Looks up the reports recorded for one day and lists them. onCreate binds the views, reads the
 * user id and token from the "userinfo" preferences, and attaches listeners to the back and search
 * buttons. loadReport sends the id, token and reportDay to the server and fills the list. Neither
 * reportDay nor loadingDialog is set in this class, so both must be assigned before loadReport
 * runs. Each callback dismisses the dialog. Only a non-empty "Success" result changes the screen;
 * every other outcome shows a toast.
 */
package com.drarevel.edfa3lywallet.Activities.SystemServices.Reports;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.ServerError;
import app.reports.listeners.SearchMainListener;
import app.reports.listeners.SearchSubmitListener;
import app.adapter.ReportAdapter2;
import app.model.report.ReportItem;
import app.model.report.SearchResponse;
import app.network.RetrofitClient;
import app.utils.LoadingDialog;

import com.drarevel.edfa3lywallet.Activities.BaseActivity;
import com.drarevel.edfa3lywallet.R;

import java.net.SocketTimeoutException;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Search extends BaseActivity {
    public TextView titleView;
    public LinearLayout backButton;
    public RecyclerView reportList;
    public EditText dayInput;
    public Button searchButton;
    /**
     * userId and userToken are filled in onCreate. reportDay is only read, by loadReport, so it
     * must hold the chosen day before that call.
     */
    public String userId, userToken, reportDay;
    public ReportAdapter2 reportAdapter;
    public LoadingDialog loadingDialog;
    public CardView dataCard;

    /**
     * Sends the id, token and reportDay to getNumberReports and handles the reply on the callback.
     * Both the failure path and the response path dismiss loadingDialog first, so the dialog has
     * to exist and be showing when this is called.
     */
    public final void loadReport() {

        RetrofitClient.getInstance().createService().getNumberReports(userId, userToken, reportDay).enqueue(new Callback<SearchResponse>() {
            @Override
            public void onFailure(Call<SearchResponse> call, Throwable t) {
                loadingDialog.dialog.dismiss();
                // The throwable is mapped to one of three messages: a socket timeout gets the
                // connection text, a ServerError gets the server-error text, and anything else
                // gets the generic retry text.
                if (t instanceof SocketTimeoutException)
                    Toast.makeText(Search.this, getResources().getString(R.string.notConnect), Toast.LENGTH_LONG).show();
                else if (t instanceof ServerError)
                    Toast.makeText(Search.this, getResources().getString(R.string.err_try), Toast.LENGTH_LONG).show();
                else
                    Toast.makeText(Search.this, getResources().getString(R.string.try_again), Toast.LENGTH_LONG).show();
            }

            @Override
            public void onResponse(Call<SearchResponse> call, Response<SearchResponse> response) {
                loadingDialog.dialog.dismiss();
                // A 2xx reply with a parsed body still carries its own status string. Only the
                // exact, case-sensitive text "Success" counts as a result; any other status text
                // is shown to the user as it arrives.
                if (response.isSuccessful() && response.body() != null) {
                    String status = response.body().getResponse();
                    if (status.equals("Success")) {
                        List<ReportItem> report = response.body().getReport();
                        // An empty report list means nothing was recorded for that day, so the
                        // list and the input card stay as they were.
                        if (report.size() == 0) {
                            loadingDialog.dialog.dismiss();
                            Toast.makeText(Search.this, getResources().getString(R.string.no_reprt_day), Toast.LENGTH_SHORT).show();
                        } else {
                            // A fresh adapter and layout manager are built on every successful
                            // search, so a new search replaces the previous rows rather than
                            // adding to them.
                            reportAdapter = new ReportAdapter2(Search.this, report);
                            LinearLayoutManager layoutManager = new LinearLayoutManager(Search.this, LinearLayoutManager.VERTICAL, false);
                            reportList.setLayoutManager(layoutManager);
                            reportList.setItemAnimator(new DefaultItemAnimator());
                            reportList.setAdapter(reportAdapter);
                            reportList.setVisibility(View.VISIBLE);
                            // Hiding the input card leaves only the result list on screen.
                            dataCard.setVisibility(View.GONE);
                        }
                    } else {
                        Toast.makeText(Search.this, status, Toast.LENGTH_SHORT).show();
                    }
                } else if (response.code() >= 500) {
                    Toast.makeText(Search.this, getResources().getString(R.string.err_try), Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(Search.this, getResources().getString(R.string.pleaseTryagain), Toast.LENGTH_SHORT).show();
                }
            }
        });

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        titleView = findViewById(R.id.titleToolbar);
        backButton = findViewById(R.id.back);
        reportList = findViewById(R.id.recycle_report_day);
        dayInput = findViewById(R.id.text_day);
        searchButton = findViewById(R.id.button_report_day);
        dataCard = findViewById(R.id.lin_data);
        titleView.setText(getResources().getString(R.string.report_day));
        // When nothing is stored, the id falls back to "x" and the token to an empty string, and
        // requests then carry those defaults.
        SharedPreferences settings = getSharedPreferences("userinfo", Context.MODE_PRIVATE);
        userToken = settings.getString("usertoken", "");
        userId = settings.getString("userid", "x");
        backButton.setOnClickListener(new SearchMainListener(this));
        searchButton.setOnClickListener(new SearchSubmitListener(this));


    }
}
