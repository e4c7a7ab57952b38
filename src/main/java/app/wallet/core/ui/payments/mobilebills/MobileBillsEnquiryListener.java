/*
 * Click handler for the enquiry button on MobileBills. After checking the connection and that a
 * number was typed, it locks the button, shows a fresh loading dialog and calls getShippingInvoice
 * with the screen's user name, token and service id. The callback always unlocks the button. On a
 * Success body it copies the reply's amount, costs, reference, credit flag and payable flag into
 * the screen before opening the dialog. An invalid-key error logs out to Login, and any other
 * outcome ends in a toast.
 */
package app.wallet.core.ui.payments.mobilebills;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.android.volley.ServerError;
import com.drarevel.edfa3lywallet.Activities.Authorization.Login;
import com.drarevel.edfa3lywallet.Activities.PaymentServices.MobileBills.MobileBills;
import com.drarevel.edfa3lywallet.R;

import java.net.SocketTimeoutException;

import app.bill.details.BillDetails;
import app.util.NetworkUtils;
import app.utils.LoadingDialog;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Enquiry on MobileBills: looks up the bill of the entered number, fills the fields that
 * showBillDialog expects and opens the bill dialog.
 */
public class MobileBillsEnquiryListener implements View.OnClickListener {

    private final MobileBills activity;

    public MobileBillsEnquiryListener(MobileBills activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Checked first, so with no connection nothing else happens, not even the empty-number
        // check.
        if (!NetworkUtils.getInstance(activity.getApplicationContext()).isConnected()) {
            Toast.makeText(activity, activity.getResources().getString(R.string.notConnect_internet), Toast.LENGTH_SHORT).show();
            return;
        }
        // Read once and captured as final, so the number stored on success is the one that was
        // sent, even if the field changes while the request runs.
        final String phone = activity.phoneNumberInput.getText().toString();
        // Only emptiness is checked; any other text is sent exactly as typed.
        if (phone.isEmpty()) {
            Toast.makeText(activity, activity.getResources().getString(R.string.fill_all_f), Toast.LENGTH_SHORT).show();
            return;
        }
        // Stays locked until the callback, which re-enables it on every response or failure.
        activity.enquiryButton.setClickable(false);
        // A fresh dialog is created per tap and stored in the field that both callback methods
        // dismiss.
        activity.loadingDialog = new LoadingDialog(activity);
        activity.loadingDialog.show(false);
        activity.apiService.getShippingInvoice("v2", "", activity.userName, activity.userToken, activity.serviceId, phone, "")
                .enqueue(new Callback<BillDetails>() {
                    @Override
                    public void onResponse(Call<BillDetails> call, Response<BillDetails> response) {
                        // The dialog is dismissed and the button unlocked before the body is
                        // examined, so every branch below leaves the screen usable again.
                        activity.loadingDialog.dialog.dismiss();
                        activity.enquiryButton.setClickable(true);
                        // Example: HTTP 503 falls through to err_try, while a 404, or a 200 with
                        // no body, falls to pleaseTryagain.
                        if (response.isSuccessful() && response.body() != null) {
                            BillDetails bill = response.body();
                            if (bill.getStatus().equals("Success")) {
                                // Stored only on Success, so a failed enquiry keeps the previous
                                // bill's fields.
                                activity.phoneNumber = phone;
                                activity.billAmount = bill.getAmount();
                                activity.serviceCost = bill.getServiceCost();
                                activity.totalCost = bill.getTotalCost();
                                activity.billReference = bill.getBillReference();
                                activity.hasEnoughCredit = bill.getHasEnoughCredit();
                                activity.canUpdateBill = bill.isPayable();
                                // The pay button of the bill dialog shows this loader.
                                activity.paymentLoader = new LoadingDialog(activity);
                                activity.showBillDialog();
                            } else if (bill.getStatus().equals("Error") && bill.getMessage().equals("Invalied SecretKey ")) {
                                // Matched on the exact message text, trailing space included. The
                                // session ends and Login starts as the root of a new task.
                                activity.session.logout();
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
                        // Same cleanup as in onResponse, so a network failure also unlocks the
                        // button.
                        activity.loadingDialog.dialog.dismiss();
                        activity.enquiryButton.setClickable(true);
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
