/*
 * Handles the reply to the Vodafone enquiry request that VodafoneSubmitClickListener enqueues.
 * Every outcome first closes progressHelper's dialog and makes the enquiry button clickable again.
 * On Success it copies the quoted charge value, costs, commission and credit flag onto the
 * activity and opens the confirm dialog. On the secret key error it logs out and starts Login;
 * otherwise it toasts the server's message.
 */
package app.cache.charge.mobile;

import android.content.Intent;
import android.widget.Toast;

import com.drarevel.edfa3lywallet.Activities.Authorization.Login;
import com.drarevel.edfa3lywallet.Activities.PaymentServices.ChargeCards.ChargeFaka.ChargeVodafoneMard;
import com.drarevel.edfa3lywallet.R;

import java.net.SocketTimeoutException;

import app.bill.details.BillDetails;
import app.util.StringHelper;
import com.android.volley.ServerError;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VodafoneChargeCallback implements Callback<BillDetails> {
    public final ChargeVodafoneMard activity;

    public VodafoneChargeCallback(ChargeVodafoneMard activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Call<BillDetails> call, Throwable t) {
        activity.progressHelper.dialog.dismiss();
        activity.enquiryButton.setClickable(true);
        // Timeout shows notConnect, a Volley ServerError shows err_try, and anything else shows
        // try_again.
        if (t instanceof SocketTimeoutException)
            StringHelper.showToast(activity, R.string.notConnect, activity, Toast.LENGTH_LONG);
        else if (t instanceof ServerError)
            StringHelper.showToast(activity, R.string.err_try, activity, Toast.LENGTH_LONG);
        else StringHelper.showToast(activity, R.string.try_again, activity, Toast.LENGTH_LONG);
    }

    @Override
    public void onResponse(Call<BillDetails> call, Response<BillDetails> response) {
        activity.progressHelper.dialog.dismiss();
        activity.enquiryButton.setClickable(true);
        if (!response.isSuccessful()||response.body()==null) {
            // A 503 shows err_try, while a 404, or a 200 with no body, shows pleaseTryagain.
            StringHelper.showToast(activity, response.code() >= 500 ? R.string.err_try : R.string.pleaseTryagain, activity,  Toast.LENGTH_LONG);
            return;
        }
        String status = response.body().getStatus();
        String value = response.body().getMessage();
        // Only the exact status text Success counts as success.
        if (status.equals("Success")) {
            activity.chargeValue = response.body().getAmount();
            activity.serviceCost = response.body().getServiceCost();
            activity.commission = response.body().getCommission();
            activity.totalCost = response.body().getTotalCost();
            activity.hasEnoughCredit =response.body().getHasEnoughCredit();
                // Called after all five fields are assigned, so they hold this reply's values when
                // the dialog opens.
                activity.showConfirmDialog();

        } else if (status.equals("Error") && value.equals("Invalied SecretKey ")) {
            // Session is no longer valid: log out and return to the login screen
            activity.sessionManager.logout();
            Intent intent = new Intent(activity, Login.class);
            // This intent carries no task flags, so Login opens on top of the existing back stack.
            activity.startActivity(intent);
        } else {
            Toast.makeText(activity, value, Toast.LENGTH_SHORT).show();
        }
    }
}
