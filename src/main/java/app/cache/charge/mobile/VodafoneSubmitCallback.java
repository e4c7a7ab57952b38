/*
 * Handles the reply to the Vodafone payment request. The progress dialog always closes first. The
 * confirm button becomes clickable again only on error paths; after a success or the secret key
 * logout it stays unclickable. On success the invoice id is stored as operationNumber before the
 * share dialog opens.
 */
package app.cache.charge.mobile;

import android.content.Intent;
import android.widget.Toast;

import com.drarevel.edfa3lywallet.Activities.Authorization.Login;
import com.drarevel.edfa3lywallet.Activities.PaymentServices.ChargeCards.ChargeFaka.ChargeVodafoneMard;
import com.drarevel.edfa3lywallet.R;

import java.net.SocketTimeoutException;

import app.bill.payment.PayBillResponse;
import app.util.StringHelper;
import com.android.volley.ServerError;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VodafoneSubmitCallback implements Callback<PayBillResponse> {
    public final ChargeVodafoneMard activity;

    public VodafoneSubmitCallback(ChargeVodafoneMard activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Call<PayBillResponse> call, Throwable t) {
        activity.progressHelper.dialog.dismiss();
        activity.confirmButton.setClickable(true);
        // Timeout shows notConnect, a Volley ServerError shows err_try, and any other throwable
        // shows try_again; in each case the confirm button is clickable again.
        if (t instanceof SocketTimeoutException)
            StringHelper.showToast(activity, R.string.notConnect, activity, Toast.LENGTH_LONG);
        else if (t instanceof ServerError)
            StringHelper.showToast(activity, R.string.err_try, activity, Toast.LENGTH_LONG);
        else StringHelper.showToast(activity, R.string.try_again, activity, Toast.LENGTH_LONG);
    }

    @Override
    public void onResponse(Call<PayBillResponse> call, Response<PayBillResponse> response) {
        activity.progressHelper.dialog.dismiss();
        if (response.isSuccessful()&&response.body()!=null) {
            // The status is read from getResponse, and only the exact text Success takes the
            // success path.
            String status = response.body().getResponse();
            String value = response.body().getMessage();
            if (status.equals("Success")) {
                activity.operationNumber = response.body().getInvoiceId();
                Toast.makeText(activity, value, Toast.LENGTH_LONG).show();
                // Runs after operationNumber is assigned, so the dialog is opened with this
                // payment's invoice id already stored.
                activity.showShareDialog();

            } else if (status.equals("Error") && value.equals("Invalied SecretKey ")) {
                // Session is no longer valid: log out and return to the login screen
                activity.sessionManager.logout();
                Intent intent = new Intent(activity, Login.class);
                // These flags clear the back stack, so Login becomes the task's only screen.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);
            } else {
                // A rejected payment re-enables the button so the user can try again after reading
                // the server's message.
                activity.confirmButton.setClickable(true);
                Toast.makeText(activity, value, Toast.LENGTH_SHORT).show();
            }
        }else {
            activity.confirmButton.setClickable(true);
            // A 500 or higher shows err_try; any other failed code, or a success code with an
            // empty body, shows pleaseTryagain.
            StringHelper.showToast(activity, response.code() >= 500 ? R.string.err_try : R.string.pleaseTryagain, activity, Toast.LENGTH_LONG);
        }
    }
}
