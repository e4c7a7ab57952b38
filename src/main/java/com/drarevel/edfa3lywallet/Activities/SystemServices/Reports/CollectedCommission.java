/*
 * Computes the agent's collected commission over a date range. onCreate reads the user id and
 * token from the "userinfo" preferences and wires the back control and the show button to
 * listeners that receive this activity. fetchCommissions requests the report for fromDate to
 * toDate. On a non-empty result, showCommissions sums the entries by type into totalCommission,
 * shows the total floored to three decimals, then resets the running sum. The show button is made
 * clickable again on every reply and failure.
 */
package com.drarevel.edfa3lywallet.Activities.SystemServices.Reports;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.ServerError;

import app.utils.LoadingDialog;
import app.models.reports.AgentReportsResponse;
import app.model.report.ProcessesReportItem;
import app.network.RetrofitClient;
import app.reports.listeners.CollectedCommissionHomeListener;
import app.reports.listeners.CollectedCommissionLoadListener;

import com.drarevel.edfa3lywallet.Activities.BaseActivity;
import com.drarevel.edfa3lywallet.R;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CollectedCommission extends BaseActivity {
    public String userId, userToken;
    public TextView toolbarTitle;
    public LinearLayout backLayout;
    public Button showButton;
    public TextView commissionText;
    public DatePicker fromDatePicker, toDatePicker;
    public LoadingDialog progressHelper;
    public String fromDate, toDate;
    public ScrollView scrollView;
    /**
     * This running sum is used only inside showCommissions. It is set back to 0.0 at the end of
     * each call, so repeated fetches do not add onto the previous total.
     */
    public Double totalCommission = 0.0 ;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collected_commission);

        toolbarTitle = findViewById(R.id.titleToolbar);
        backLayout = findViewById(R.id.back);
        commissionText = findViewById(R.id.collectedCommision);
        fromDatePicker = findViewById(R.id.from_commission);
        toDatePicker = findViewById(R.id.to_commission);
        showButton = findViewById(R.id.getCommission);
        scrollView = findViewById(R.id.scroll_collected);

        SharedPreferences preferences = getSharedPreferences("userinfo", Context.MODE_PRIVATE);
        userToken = preferences.getString("usertoken", "");
        userId = preferences.getString("userid", "x");


        toolbarTitle.setText(getResources().getString(R.string.collected_commission));

        backLayout.setOnClickListener(new CollectedCommissionHomeListener( CollectedCommission.this ));

        showButton.setOnClickListener(new CollectedCommissionLoadListener(this));




    }

    /**
     * Entries are classified by exact type string. The nine payment types add their commission,
     * the six "-Return" types reduce the total, and "Card" adds. Any other type is skipped,
     * including "-Return" forms of the three payment types that are absent from the return list.
     */
    public final void showCommissions(List<ProcessesReportItem> commissions) {
        double commission1;
        for (int i = 0; i < commissions.size(); i++) {
            commission1 = commissions.get(i).getCommission();
            String commissionType = commissions.get(i).getType();
            // The string form of the double is used only to test the sign of return entries.
            String commission = commission1 +"";

            if (commissionType.equals("KhadamatyPaymentRecord")|| commissionType.equals("FinancialTransactions") || commissionType.equals("NewLandLine") || commissionType.equals("OrangeMoneyPokets")
                    || commissionType.equals("BillsCompany") || commissionType.equals("BankEgypt") ||
                    commissionType.equals("DistriputerPaymentRecord") || commissionType.equals("EtisalatPaymentRecord") || commissionType.equals("MomkenPaymentRecord")) {
                totalCommission = totalCommission + commission1;


            } else if (commissionType.equals("KhadamatyPaymentRecord-Return") || commissionType.equals("FinancialTransactions-Return") || commissionType.equals("NewLandLine-Return") || commissionType.equals("OrangeMoneyPokets-Return")
                    || commissionType.equals("BillsCompany-Return") || commissionType.equals("BankEgypt-Return")) {

                // Either way, a return lowers the total by its magnitude. For -2.5, the text has a
                // "-", so -2.5 is added; for 2.5 there is none, so 2.5 is subtracted. Both change
                // the total by -2.5.
                if (commission.contains("-")){
                    totalCommission = totalCommission + commission1;
                }else {
                    totalCommission = totalCommission - commission1;
                }

            }
            else if(commissionType.equals("Card")){

                totalCommission = totalCommission + commission1;
            }


        }

        // Floors at three decimals, toward negative infinity. For example, 12.34567 becomes
        // floor(12345.67) = 12345, shown as 12.345; -1.2345 becomes floor(-1234.5) = -1235, shown
        // as -1.235.
        Double newTotal = Math.floor(totalCommission * 1000) / 1000;

        commissionText.setVisibility(View.VISIBLE);
        commissionText.setText(String.valueOf(newTotal));

        // Reset after display so the next call starts from zero.
        totalCommission = 0.0 ;

    }

    /**
     * fromDate, toDate and progressHelper must be set before this is called, and this class
     * assigns none of them. fromDate is passed before toDate.
     */
    public final void fetchCommissions() {
        Call<AgentReportsResponse> call = RetrofitClient.getInstance()
                .createService().getAgentReports(userId, userToken, fromDate, toDate);

        call.enqueue(new Callback<AgentReportsResponse>() {
            @Override
            public void onResponse(Call<AgentReportsResponse> call, Response<AgentReportsResponse> response) {
                progressHelper.dialog.dismiss();
                // Re-enabled here and in onFailure, so another range can be requested whatever the
                // outcome.
                showButton.setClickable(true);

                if (response.isSuccessful() && response.body() != null) {
                    ArrayList<ProcessesReportItem> commissions1 = response.body().getReports();

                    // An empty report hides the total view after setting its text, so a previously
                    // shown total disappears.
                    if ( commissions1.size() == 0) {
                        Toast.makeText( CollectedCommission.this , getResources().getString(R.string.not_commission), Toast.LENGTH_LONG).show();
                        commissionText.setText(getResources().getString(R.string.not_commission));
                        commissionText.setVisibility(View.GONE);


                    } else {
                        showCommissions(commissions1);

                        // Posting to the view's queue delays the scroll until the new total has
                        // been laid out, so it reaches the updated bottom.
                        scrollView.post(() -> scrollView.fullScroll(View.FOCUS_DOWN));
                        progressHelper.dialog.dismiss();

                    }
                } else if (response.code() >= 500) {
                    Toast.makeText( CollectedCommission.this , getResources().getString(R.string.err_try), Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText( CollectedCommission.this , getResources().getString(R.string.pleaseTryagain), Toast.LENGTH_LONG).show();
                }

            }

            @Override
            public void onFailure(Call<AgentReportsResponse> call, Throwable t) {
                progressHelper.dialog.dismiss();
                showButton.setClickable(true);

                // Failures map to three messages: a timeout, a ServerError, and everything else.
                if (t instanceof SocketTimeoutException) {
                    Toast.makeText( CollectedCommission.this , getResources().getString(R.string.notConnect), Toast.LENGTH_LONG).show();
                } else if (t instanceof ServerError) {
                    Toast.makeText( CollectedCommission.this , getResources().getString(R.string.err_try), Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText( CollectedCommission.this , getResources().getString(R.string.try_again), Toast.LENGTH_LONG).show();
                }

            }
        });
    }

}
