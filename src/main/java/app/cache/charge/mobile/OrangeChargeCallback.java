/*
 * Handles the reply to the Orange enquiry request on the ChargeOrangeAhsnNas screen. Every outcome
 * first closes the progress dialog and makes the enquiry button clickable again. After that it
 * shows an error toast, or copies the quoted amounts onto the activity and opens its confirm
 * dialog, or logs out and goes to Login when the server returns the secret key error.
 */
package app.cache.charge.mobile;

import android.content.Intent;
import android.widget.Toast;

import com.drarevel.edfa3lywallet.Activities.Authorization.Login;
import com.drarevel.edfa3lywallet.Activities.PaymentServices.ChargeCards.ChargeFaka.ChargeOrangeAhsnNas;
import com.drarevel.edfa3lywallet.R;

import java.net.SocketTimeoutException;

import app.bill.details.BillDetails;
import app.util.StringHelper;
import com.android.volley.ServerError;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OrangeChargeCallback implements Callback<BillDetails> {
    public final ChargeOrangeAhsnNas activity;

    public OrangeChargeCallback(ChargeOrangeAhsnNas activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Call<BillDetails> call, Throwable t) {
        activity.progress.dialog.dismiss();
        activity.enquiryButton.setClickable(true);
        // Failure types are checked from the most specific: a timeout shows notConnect, a Volley
        // ServerError shows err_try, and anything else shows try_again.
        if (t instanceof SocketTimeoutException)
            StringHelper.showToast(activity, R.string.notConnect, activity, Toast.LENGTH_LONG);
        else if (t instanceof ServerError)
            StringHelper.showToast(activity, R.string.err_try, activity, Toast.LENGTH_LONG);
        else StringHelper.showToast(activity, R.string.try_again, activity, Toast.LENGTH_LONG);
    }

    @Override
    public void onResponse(Call<BillDetails> call, Response<BillDetails> response) {
        activity.progress.dialog.dismiss();
        activity.enquiryButton.setClickable(true);
        // An HTTP error or an empty body stops here. A 503 shows err_try, while a 404, or a 200
        // with no body, shows pleaseTryagain.
        if (!response.isSuccessful()||response.body()==null) {
            StringHelper.showToast(activity, response.code() >= 500 ? R.string.err_try : R.string.pleaseTryagain, activity, Toast.LENGTH_LONG);
            return;
        }
        String status = response.body().getStatus();
        String value = response.body().getMessage();
        // Only the exact status text Success counts as success.
        if (status.equals("Success")) {
            activity.stringBillAmount = response.body().getAmount();
            activity.serviceCost = response.body().getServiceCost();
            activity.commision = response.body().getCommission();
            activity.stringTotalCost = response.body().getTotalCost();
            activity.isEnough =response.body().getHasEnoughCredit();
                // Called only after the five fields are set, so they already hold this reply's
                // values when the dialog opens.
                activity.showConfirmDialog();

        } else if (status.equals("Error") && value.equals("Invalied SecretKey ")) {
            // Session is no longer valid: log out and return to the login screen
            activity.sessionManager.logout();
            Intent intent = new Intent(activity, Login.class);
            // These flags clear the back stack, so Login becomes the task's only screen.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
        } else {
            // Any other status, including Error with a different message, shows the server's own
            // message.
            Toast.makeText(activity, value, Toast.LENGTH_SHORT).show();
        }
    }
}
