/*
 * Shows the agent's credit figures for a date range. onCreate sets both date pickers to today,
 * reads the user id and token from the "userinfo" preferences, and gives this activity to the load
 * and back listeners. fetchDailyCredit requests the figures for fromDate to toDate. When the
 * reply's status is "Done", it fills six text views and switches the visible layout to the daily
 * panel. Any other status, HTTP error or failure shows a message and makes the show button
 * clickable again. fromDate, toDate and progressHelper are read here but not assigned in this
 * class, so they must be set before fetchDailyCredit runs.
 */
package com.drarevel.edfa3lywallet.Activities.SystemServices.Reports;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.ServerError;

import app.utils.LoadingDialog;
import app.models.credit.DailyCreditData;
import app.models.credit.DailyTransactionResponse;
import app.network.RetrofitClient;
import app.reports.listeners.DailyCreditHomeListener;
import app.reports.listeners.DailyCreditLoadListener;

import com.drarevel.edfa3lywallet.Activities.BaseActivity;
import com.drarevel.edfa3lywallet.R;

import java.net.SocketTimeoutException;
import java.util.Calendar;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DailyCredit extends BaseActivity {
    public String userId, userToken;
    public TextView toolbarTitle;
    public LinearLayout backLayout;
    public Button showButton;
    public TextView consumerText, balanceText, profitText, convertText, transformerText, retrieveText, fromPeriodText, toPeriodText;
    public DatePicker toDatePicker, fromDatePicker;
    public LoadingDialog progressHelper;
    public LinearLayout dailyLayout, periodLayout;
    public String fromDate, toDate;
    public RelativeLayout dailyCreditLayout;
    public ProgressBar progressBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_daily_credit);

        consumerText = findViewById(R.id.daily_consumer);
        balanceText = findViewById(R.id.daily_balance);
        convertText = findViewById(R.id.daily_convert);
        profitText = findViewById(R.id.daily_profit);
        retrieveText = findViewById(R.id.daily_retrive);
        transformerText = findViewById(R.id.daily_transformer);

        dailyCreditLayout = findViewById(R.id.layoutDaily);
        progressBar = findViewById(R.id.progressDaily);

        showButton = findViewById(R.id.showResult);
        fromDatePicker = findViewById(R.id.from);
        toDatePicker = findViewById(R.id.to);
        dailyLayout = findViewById(R.id.lin_daily);
        periodLayout = findViewById(R.id.lin_peroid);
        fromPeriodText = findViewById(R.id.fromPeriod);
        toPeriodText = findViewById(R.id.toPeriod);

        toolbarTitle = findViewById(R.id.titleToolbar);
        backLayout = findViewById(R.id.back);

        toolbarTitle.setText(getResources().getString(R.string.dailyCredit));
        // Both pickers start on the current date, so an untouched range runs from today to today.
        // Calendar.MONTH is zero-based, which is what DatePicker.init expects.
        Calendar calendar = Calendar.getInstance();
        int csr_year = calendar.get(Calendar.YEAR);
        int csr_month = calendar.get(Calendar.MONTH);
        int csr_day = calendar.get(Calendar.DAY_OF_MONTH);
        fromDatePicker.init(csr_year, csr_month, csr_day, null);

        Calendar calendar1 = Calendar.getInstance();
        int csr_year1 = calendar1.get(Calendar.YEAR);
        int csr_month1 = calendar1.get(Calendar.MONTH);
        int csr_day1 = calendar1.get(Calendar.DAY_OF_MONTH);
        toDatePicker.init(csr_year1, csr_month1, csr_day1, null);
        SharedPreferences preferences = getSharedPreferences("userinfo", Context.MODE_PRIVATE);

        // Missing entries fall back to "" for the token and "x" for the id, and requests go out
        // with those values.
        userToken = preferences.getString("usertoken", "");
        userId = preferences.getString("userid", "x");


        showButton.setOnClickListener(new DailyCreditLoadListener( DailyCredit.this ));

        backLayout.setOnClickListener(new DailyCreditHomeListener( DailyCredit.this ));

    }





    public final void fetchDailyCredit() {
        Call<DailyTransactionResponse> call = RetrofitClient.getInstance()
                .createService().getDailyTransactions(userId, userToken, fromDate ,toDate);
        call.enqueue(new Callback<DailyTransactionResponse>() {
            @Override
            public void onResponse( Call<DailyTransactionResponse> call,  Response<DailyTransactionResponse> response) {
                // Dismissed before anything else, so the loading dialog closes on every response.
                progressHelper.dialog.dismiss();

                if (response.isSuccessful() && response.body() != null) {
                    String getStatus = response.body().getStatus();
                    String getError = response.body().getError();

                    // The comparison is exact and case-sensitive, so a status of "done" would take
                    // the else branch and show the reply's error text.
                    if (getStatus.equals("Done")) {
                        DailyCreditData data = response.body().getData();

                        // String.valueOf renders each figure without rounding or formatting.
                        String consumer = String.valueOf(data.getConsumer());
                        String retrieve = String.valueOf(data.getRetrieve());
                        String fromBalance = String.valueOf(data.getBalance());
                        String convertBalance = String.valueOf(data.getConvert());
                        String transformerBalance = String.valueOf(data.getTransformer());
                        String profitBalance = String.valueOf(data.getProfit());

                        consumerText.setText(consumer);
                        balanceText.setText(fromBalance);
                        convertText.setText(convertBalance);
                        retrieveText.setText(retrieve);
                        profitText.setText(profitBalance);
                        transformerText.setText(transformerBalance);

                        // This branch hides dailyCreditLayout and periodLayout and shows
                        // dailyLayout. It leaves showButton's clickable state and progressBar as
                        // they were.
                        dailyCreditLayout.setVisibility(View.GONE);
                        periodLayout.setVisibility(View.GONE);
                        dailyLayout.setVisibility(View.VISIBLE);

                    } else {
                        Toast.makeText( DailyCredit.this , getError, Toast.LENGTH_LONG).show();

                        // On a rejected request, the progress bar is hidden and the button
                        // re-enabled so the user can change the dates and retry.
                        progressBar.setVisibility(View.GONE);
                        showButton.setClickable(true);
                    }

                } else {
                    showButton.setClickable(true);
                    // For example, 500 gives err_try, while 404, or a 200 reply with no body,
                    // gives pleaseTryagain.
                    Toast.makeText( DailyCredit.this , getResources().getString(response.code() >= 500 ? R.string.err_try : R.string.pleaseTryagain), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure( Call<DailyTransactionResponse> call, Throwable t) {
                progressHelper.dialog.dismiss();
                showButton.setClickable(true);

                // Failures map to three messages: a timeout, a ServerError, and everything else.
                if (t instanceof SocketTimeoutException) {
                    Toast.makeText( DailyCredit.this , getResources().getString(R.string.notConnect), Toast.LENGTH_LONG).show();

                } else if (t instanceof ServerError) {
                    Toast.makeText( DailyCredit.this , getResources().getString(R.string.err_try), Toast.LENGTH_LONG).show();

                } else {
                    Toast.makeText( DailyCredit.this , getResources().getString(R.string.try_again), Toast.LENGTH_LONG).show();

                }
            }

        });
    }
}
