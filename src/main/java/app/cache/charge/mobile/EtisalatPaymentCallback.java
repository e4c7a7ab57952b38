/*
 * Handles the invoice-details reply that EtisalatPayListener requests. On "Success" it copies the
 * amount, service cost, commission, total cost and credit flag onto the screen, then calls
 * showChargeConfirmDialog, so those fields are set before it runs. A rejected secret key logs the
 * user out to Login, and any other result shows a message. The loading dialog is dismissed and
 * enquiryButton is unlocked first on every path, so the user can always send another enquiry.
 */
package app.cache.charge.mobile;

import android.content.Intent;
import android.widget.Toast;

import app.bill.details.BillDetails;
import app.util.StringHelper;

import com.drarevel.edfa3lywallet.Activities.Authorization.Login;
import com.drarevel.edfa3lywallet.Activities.PaymentServices.ChargeCards.ChargeFaka.ChargeEtisalatMard;
import com.drarevel.edfa3lywallet.R;

import java.net.SocketTimeoutException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EtisalatPaymentCallback implements Callback<BillDetails> {
    private final ChargeEtisalatMard mard;

    public EtisalatPaymentCallback(ChargeEtisalatMard mardIn) {
        mard = mardIn;
    }

    @Override
    public void onResponse(Call<BillDetails> call, Response<BillDetails> response) {
        mard.loadingDialogHolder.dialog.dismiss();
        // Unlike in EtisalatBalanceCallback, the button is unlocked for every outcome, success
        // included.
        mard.enquiryButton.setClickable(true);
        if (response.isSuccessful() && response.body() != null) {
            BillDetails rechargeResponse = response.body();
            String resultCode = rechargeResponse.getStatus();
            String message = rechargeResponse.getMessage();
            // Here the result comes from getStatus rather than getResponse, and "Success" is
            // compared exactly.
            if (resultCode.equals("Success")) {
                mard.billAmount = rechargeResponse.getAmount();
                mard.serviceCost = rechargeResponse.getServiceCost();
                mard.commission = rechargeResponse.getCommission();
                mard.totalCost = rechargeResponse.getTotalCost();
                mard.
                        hasEnoughCredit = rechargeResponse.
                        getHasEnoughCredit();
                mard.showChargeConfirmDialog();

            } else if (resultCode.equals("Error") && message.equals("Invalied SecretKey ")) {

                // This runs only when the status is "Error" and the message exactly matches the
                // string above, trailing space included; the user is logged out and Login opens on
                // a new, cleared task.
                mard.session.logout();
                final Intent returnToHome = new Intent(mard, Login.class);
                returnToHome.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                        Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                mard.startActivity(returnToHome);
            } else {
                // Any other status, including "Error" with a different message, shows the server's
                // message as it is.
                Toast.makeText(mard, message,
                        Toast.LENGTH_SHORT).show();
            }
        } else {
            // An HTTP error status or an empty body shows a generic retry message.
            StringHelper.showToast(mard, R.string.pleaseTryagain, mard, Toast.LENGTH_LONG);

        }
    }

    @Override
    public void onFailure(Call<BillDetails> call, Throwable t) {
        mard.loadingDialogHolder.dialog.dismiss();
        mard.enquiryButton.setClickable(true);

        // The throwable's type picks the message: a socket timeout, a volley ServerError, or
        // anything else.
        if (t instanceof SocketTimeoutException) {
            StringHelper.showToast(mard, R.string.notConnect, mard, Toast.LENGTH_LONG);

        } else if (t instanceof com.android.volley.ServerError) {
            StringHelper.showToast(mard, R.string.err_try, mard, Toast.LENGTH_LONG);

        } else {
            StringHelper.showToast(mard, R.string.try_again, mard, Toast.LENGTH_LONG);

        }
    }
}
