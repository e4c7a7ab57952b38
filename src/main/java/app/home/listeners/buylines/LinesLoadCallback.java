/*
 * Handles the reply to the line-numbers request for BuyLines. A "Success" body fills the numbers
 * spinner from the returned entries, copies the price, service cost, commission, end-user total
 * and balance-payable value onto the activity, then shows the order card. An "Error" with the
 * secret-key message logs the user out and goes to Login with the task cleared. Any other outcome
 * only shows a toast. The progress row is hidden first on every path, in both onResponse and
 * onFailure.
 */
package app.home.listeners.buylines;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.android.volley.ServerError;
import com.drarevel.edfa3lywallet.Activities.Authorization.Login;
import com.drarevel.edfa3lywallet.Activities.PaymentServices.BuyLines.BuyLines;
import com.drarevel.edfa3lywallet.R;

import java.net.SocketTimeoutException;
import java.util.ArrayList;

import app.adapter.SpinnerAdapter;
import app.bill.inquiry.BillInquiry;
import app.bill.inquiry.CompanyInfo;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Fills the numbers spinner and the cost of a line from getNewLineMobileNumbers, then shows the
 * order form.
 */
public class LinesLoadCallback implements Callback<BillInquiry> {
    public final BuyLines activity;

    public LinesLoadCallback(BuyLines activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<BillInquiry> call, Response<BillInquiry> response) {
        activity.progress_ll.setVisibility(View.GONE);
        // Needs a 2xx reply with a body. Otherwise the status code decides the message: 500 and
        // above gets err_try, anything else pleaseTryagain.
        if (response.isSuccessful() && response.body() != null) {
            BillInquiry body = response.body();
            String status = body.getResponse();
            String message = body.getMessage();
            if (status.equals("Success")) {
                activity.arrayList_line_category = body.getData();
                // names_array is rebuilt rather than appended to, so index i of the spinner
                // matches index i of arrayList_line_category. RequestLineClick relies on this when
                // it maps the selected position back to an entry's id.
                activity.names_array = new ArrayList<>();
                for (CompanyInfo line : activity.arrayList_line_category) {
                    activity.names_array.add(line.getNumber());
                }
                activity.spinnerAdapter = new SpinnerAdapter(activity, activity.names_array);
                activity.spinner_lines.setAdapter(activity.spinnerAdapter);
                activity.bill_line = body.getPrice();
                activity.serviceCost_line = body.getServiceCost();
                activity.commision_line = body.getCommission();
                activity.totalCost_line = body.getEndUserPay();
                activity.serviceEnabled = body.getBalancePayable();
                activity.category_lines_cardView.setVisibility(View.VISIBLE);
            } else if (status.equals("Error") && message.equals("Invalied SecretKey ")) {
                activity.sessionManager.logout();
                Intent intent = new Intent(activity, Login.class);
                // CLEAR_TASK together with NEW_TASK empties the task, so Back cannot return to
                // BuyLines after logout.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);
            } else {
                Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
            }
        } else if (response.code() >= 500) {
            Toast.makeText(activity, activity.getResources().getString(R.string.err_try), Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(activity, activity.getResources().getString(R.string.pleaseTryagain), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onFailure(Call<BillInquiry> call, Throwable t) {
        activity.progress_ll.setVisibility(View.GONE);
        // A socket timeout gets notConnect, a ServerError gets err_try, and every other failure
        // gets try_again.
        if (t instanceof SocketTimeoutException) {
            Toast.makeText(activity, activity.getResources().getString(R.string.notConnect), Toast.LENGTH_LONG).show();
        } else if (t instanceof ServerError) {
            Toast.makeText(activity, activity.getResources().getString(R.string.err_try), Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(activity, activity.getResources().getString(R.string.try_again), Toast.LENGTH_LONG).show();
        }
    }
}
