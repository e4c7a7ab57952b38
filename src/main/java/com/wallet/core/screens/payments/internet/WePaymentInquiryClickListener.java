/*
 * Once the device is online and the amount is non-empty, the inquiry button is locked, the loading
 * dialog shown and a Retrofit getShippingInvoice call enqueued with the activity's centerNumber,
 * userId and phone and the typed value. Both callbacks first dismiss the dialog and unlock the
 * button. A Success reply then stores and shows the priced amounts and hides the input row, one
 * exact error text logs out to Login, and every other outcome shows a toast.
 */
package com.wallet.core.screens.payments.internet;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.android.volley.ServerError;
import com.drarevel.edfa3lywallet.Activities.Authorization.Login;
import com.drarevel.edfa3lywallet.Activities.PaymentServices.InternetBills.WePayment;
import com.drarevel.edfa3lywallet.R;

import java.net.SocketTimeoutException;

import app.bill.details.BillDetails;
import app.util.NetworkUtils;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Inquiry on WePayment: asks the server to price the WE (195) bill for the amount typed in the
 * update row, then shows the new amounts, which the pay button then sends.
 */
public class WePaymentInquiryClickListener implements View.OnClickListener {

    private final WePayment activity;

    public WePaymentInquiryClickListener(WePayment activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Checked first, so a tap while offline neither locks the button nor opens the dialog.
        if (!NetworkUtils.getInstance(activity.getApplicationContext()).isConnected()) {
            Toast.makeText(activity, activity.getResources().getString(R.string.notConnect_internet), Toast.LENGTH_SHORT).show();
            return;
        }
        String value = activity.weBillEditText.getText().toString();
        // The value is not trimmed or parsed, so the server gets the text as typed; only an empty
        // field stops here.
        if (value.isEmpty()) {
            Toast.makeText(activity, activity.getResources().getString(R.string.fill_all_f), Toast.LENGTH_SHORT).show();
            return;
        }
        // Locked before enqueueing so a second tap cannot send a duplicate inquiry; both callbacks
        // unlock it.
        activity.inquiryButton.setClickable(false);
        activity.loadingDialog.show(false);
        // Retrofit runs the call on a background thread and, on Android, delivers onResponse or
        // onFailure on the main thread, which is what lets the callbacks touch views.
        activity.serviceApi.getShippingInvoice("v2", value, activity.centerNumber, activity.userId, "195", activity.phone, "")
                .enqueue(new Callback<BillDetails>() {
                    @Override
                    public void onResponse(Call<BillDetails> call, Response<BillDetails> response) {
                        activity.loadingDialog.dialog.dismiss();
                        activity.inquiryButton.setClickable(true);
                        // isSuccessful covers only HTTP 2xx. A 2xx reply with an empty body falls
                        // through to the code checks below and, being under 500, shows
                        // pleaseTryagain.
                        if (response.isSuccessful() && response.body() != null) {
                            BillDetails bill = response.body();
                            // The status check is exact and case-sensitive, so any other spelling
                            // of the status falls through to the later branches.
                            if (bill.getStatus().equals("Success")) {
                                activity.invoiceAmount = bill.getAmount();
                                activity.serviceCost = bill.getServiceCost();
                                activity.commissionCost = bill.getCommission();
                                activity.totalAmount = bill.getTotalCost();
                                activity.serviceCostText.setText(activity.serviceCost);
                                activity.commissionCostText.setText(activity.commissionCost);
                                activity.totalAmountText.setText(activity.totalAmount);
                                // Hiding the input row ends the update; the Update button shows it
                                // again.
                                activity.billLayout.setVisibility(View.GONE);
                            } else if (bill.getStatus().equals("Error") && bill.getMessage().equals("Invalied SecretKey ")) {
                                // Only an Error status whose message equals that exact text,
                                // trailing space included, ends the session; any other error shows
                                // the server's message.
                                activity.sessionManager.logout();
                                Intent intent = new Intent(activity, Login.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                                activity.startActivity(intent);
                            } else
                                Toast.makeText(activity, bill.getMessage(), Toast.LENGTH_SHORT).show();
                        } else if (response.code() >= 500)
                            Toast.makeText(activity, activity.getResources().getString(R.string.err_try), Toast.LENGTH_LONG).show();
                        else
                            Toast.makeText(activity, activity.getResources().getString(R.string.pleaseTryagain), Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onFailure(Call<BillDetails> call, Throwable t) {
                        activity.loadingDialog.dialog.dismiss();
                        activity.inquiryButton.setClickable(true);
                        // A SocketTimeoutException shows notConnect; any other failure shows
                        // err_try or try_again, depending on its type.
                        if (t instanceof SocketTimeoutException)
                            Toast.makeText(activity, activity.getResources().getString(R.string.notConnect), Toast.LENGTH_LONG).show();
                        else if (t instanceof ServerError)
                            Toast.makeText(activity, activity.getResources().getString(R.string.err_try), Toast.LENGTH_LONG).show();
                        else
                            Toast.makeText(activity, activity.getResources().getString(R.string.try_again), Toast.LENGTH_LONG).show();
                    }
                });
    }

}
