/*
 * Handles the reply to a product order from RequestProducts. Every outcome first dismisses
 * progressDialog. An "Error" with the exact session-expired message clears userSession and opens
 * Login in a fresh task. Any other reply with a body, success included, shows the server's
 * message, and HTTP errors or failures show a toast chosen by code or exception type.
 */
package app.wallet.core.ui.services.products;

import android.content.Intent;
import android.widget.Toast;

import com.android.volley.ServerError;
import com.drarevel.edfa3lywallet.Activities.Authorization.Login;
import com.drarevel.edfa3lywallet.Activities.PaymentServices.Products.RequestProducts;
import com.drarevel.edfa3lywallet.R;

import java.net.SocketTimeoutException;

import app.bill.payment.PayBillResponse;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Outcome of orderProduct: closes the dialog and tells the user what the server answered.
 */
public class ProductPaymentCallback implements Callback<PayBillResponse> {
    /**
     * The products screen whose progressDialog and userSession this callback uses.
     */
    public final RequestProducts activity;

    public ProductPaymentCallback(RequestProducts activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<PayBillResponse> call, Response<PayBillResponse> response) {
        // Dismissed before any branch, so the dialog closes whatever the server answers.
        activity.progressDialog.dialog.dismiss();
        if (response.isSuccessful() && response.body() != null) {
            String status = response.body().getResponse();
            String message = response.body().getMessage();
            // The message must equal this text exactly, trailing space included; any other Error
            // message is shown as a toast.
            if (status.equals("Error") && message.equals("Invalied SecretKey ")) {
                activity.userSession.logout();
                Intent intent = new Intent(activity, Login.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);
            } else {
                // No branch checks for "Success", so a success reply and any other non-logout
                // reply both show only the server's message.
                Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
            }
        } else if (response.code() >= 500) {
            Toast.makeText(activity, activity.getResources().getString(R.string.err_try), Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(activity, activity.getResources().getString(R.string.pleaseTryagain), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onFailure(Call<PayBillResponse> call, Throwable t) {
        activity.progressDialog.dialog.dismiss();
        // A timeout shows notConnect, a Volley ServerError shows err_try and any other throwable
        // shows try_again.
        if (t instanceof SocketTimeoutException) {
            Toast.makeText(activity, activity.getResources().getString(R.string.notConnect), Toast.LENGTH_LONG).show();
        } else if (t instanceof ServerError) {
            Toast.makeText(activity, activity.getResources().getString(R.string.err_try), Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(activity, activity.getResources().getString(R.string.try_again), Toast.LENGTH_LONG).show();
        }
    }
}
