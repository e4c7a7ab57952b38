/*
 * Handles the reply to a mobile bill payment started from MobileBills and writes straight into
 * that activity's public fields. Every reply or failure first dismisses paymentLoader. A status of
 * "Error" with the exact session-expired message clears the session and sends the user to Login.
 * Every other rejected reply, HTTP error or network failure re-enables yesButton and shows a
 * toast, so the user can pay again.
 */
package app.wallet.core.ui.payments.mobilebills;

import android.content.Intent;
import android.widget.Toast;

import com.android.volley.ServerError;
import com.drarevel.edfa3lywallet.Activities.Authorization.Login;
import com.drarevel.edfa3lywallet.Activities.PaymentServices.MobileBills.MobileBills;
import com.drarevel.edfa3lywallet.R;

import java.net.SocketTimeoutException;

import app.bill.payment.PayBillResponse;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Result of paying a mobile bill. On success the operation number is kept for the receipt and the
 * share dialog opens; the pay button stays locked then, so the bill is not paid twice.
 */
public class PayBillCallback implements Callback<PayBillResponse> {

    /**
     * The paying screen, whose loader, dialogs, button and session this callback changes directly.
     */
    private final MobileBills activity;

    public PayBillCallback(MobileBills activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<PayBillResponse> call, Response<PayBillResponse> response) {
        // Dismissed before any branch, so the loader never stays up whatever the server answers.
        activity.paymentLoader.dialog.dismiss();
        if (response.isSuccessful() && response.body() != null) {
            String status = response.body().getResponse();
            String message = response.body().getMessage();
            if (status.equals("Success")) {
                // Stored before showShareDialog is called, so the number is already in place when
                // that dialog opens.
                activity.operationNumber = response.body().getInvoiceId();
                Toast.makeText(activity, R.string.paiddone, Toast.LENGTH_LONG).show();
                activity.billDialog.dismiss();
                activity.showShareDialog();
            } else if (status.equals("Error") && message.equals("Invalied SecretKey ")) {
                activity.session.logout();
                Intent intent = new Intent(activity, Login.class);
                // NEW_TASK together with CLEAR_TASK starts Login as the only screen of a fresh
                // task, so back cannot return to the bill.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);
            } else {
                // A rejected payment unlocks the button again; only the Success branch keeps it
                // locked.
                activity.yesButton.setClickable(true);
                Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
            }
        } else {
            activity.yesButton.setClickable(true);
            // Codes of 500 and above show err_try. Any other code, for example 404, shows
            // pleaseTryagain, and so does a 2xx reply with no body.
            Toast.makeText(activity, activity.getResources().getString(response.code() >= 500 ? R.string.err_try : R.string.pleaseTryagain), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onFailure(Call<PayBillResponse> call, Throwable t) {
        activity.paymentLoader.dialog.dismiss();
        activity.yesButton.setClickable(true);
        // A timeout shows notConnect, a Volley ServerError shows err_try and any other throwable
        // shows try_again.
        if (t instanceof SocketTimeoutException)
            Toast.makeText(activity, activity.getResources().getString(R.string.notConnect), Toast.LENGTH_LONG).show();
        else if (t instanceof ServerError)
            Toast.makeText(activity, activity.getResources().getString(R.string.err_try), Toast.LENGTH_LONG).show();
        else
            Toast.makeText(activity, activity.getResources().getString(R.string.try_again), Toast.LENGTH_LONG).show();
    }
}
