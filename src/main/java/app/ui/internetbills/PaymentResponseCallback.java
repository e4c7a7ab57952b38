/*
 * Shows the outcome of an internet bill payment sent from InternetBillsPay and updates that
 * activity's fields. Each response path dismisses the activity's progress dialog. The pay button
 * is made clickable again only when the payment did not go through, so after success it stays
 * locked. A successful payment stores the invoice ID on the activity and then opens its share
 * dialog, while a secret-key error logs the session out and restarts at Login.
 */
package app.ui.internetbills;

import android.content.Intent;
import android.widget.Toast;

import com.drarevel.edfa3lywallet.Activities.Authorization.Login;
import com.drarevel.edfa3lywallet.Activities.PaymentServices.InternetBills.InternetBillsPay;
import com.drarevel.edfa3lywallet.R;

import com.android.volley.ServerError;
import app.bill.payment.PayBillResponse;

import java.net.SocketTimeoutException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

//Used in the payment for the internet bills - shows the result of the payment
public class PaymentResponseCallback implements Callback<PayBillResponse> {
    /**
     * The payment screen whose dialog, pay button, session and operationNumber this callback uses.
     */
    private final InternetBillsPay activity;

    public PaymentResponseCallback(InternetBillsPay activity) {
        this.activity = activity;
    }

    //Called if the request failed
    @Override
    public void onFailure(Call<PayBillResponse> call, Throwable t) {
        activity.payButton.setClickable(true);
        activity.progressDialog.dialog.dismiss();
        // Same mapping as for the inquiry: a timeout, then a ServerError, then anything else.
        if (t instanceof SocketTimeoutException)
            Toast.makeText(activity, activity.getResources().getString(R.string.notConnect), Toast.LENGTH_LONG).show();
        else if (t instanceof ServerError)
            Toast.makeText(activity, activity.getResources().getString(R.string.err_try), Toast.LENGTH_LONG).show();
        else
            Toast.makeText(activity, activity.getResources().getString(R.string.try_again), Toast.LENGTH_LONG).show();
    }

    //Called when a response is received
    @Override
    public void onResponse(Call<PayBillResponse> call, Response<PayBillResponse> response) {
        activity.progressDialog.dialog.dismiss();
        if (response.isSuccessful() && response.body() != null) {
            String operationResult = response.body().getResponse();
            String error = response.body().getMessage();
            if (operationResult.equals("Success")) {  //Successfully paid
                // Stored before showShareDialog runs, so that call sees this payment's invoice ID.
                activity.operationNumber = response.body().getInvoiceId();
                Toast.makeText(activity, R.string.paiddone, Toast.LENGTH_LONG).show();
                activity.showShareDialog();
            } else if (operationResult.equals("Error") && error.equals("Invalied SecretKey ")) {
                activity.session.logout();
                Intent intent = new Intent(activity, Login.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);
            } else {                                                                          //Failed to pay - show the error message
                activity.payButton.setClickable(true);
                Toast.makeText(activity, error, Toast.LENGTH_SHORT).show();
            }
        } else {       //Unsuccessful response or empty body - err_try for a 5xx, else a generic message
            activity.payButton.setClickable(true);
            // For example, a 503 shows err_try, while a 404 or a 200 with no body shows
            // pleaseTryagain.
            Toast.makeText(activity, activity.getResources().getString(response.code() >= 500 ? R.string.err_try : R.string.pleaseTryagain), Toast.LENGTH_LONG).show();
        }
    }
}
