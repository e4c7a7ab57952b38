/*
 * Handles a PayBillResponse for the ChargeEtisalatMard screen. On "Success" it stores the invoice
 * id as operationNumber, shows the server's message and opens the share dialog. A rejected secret
 * key logs the user out to Login. Other replies and network failures show a message and make
 * confirmButton clickable again, and the loading dialog is dismissed on every path.
 */
package app.cache.charge.mobile;

import android.content.Intent;
import android.widget.Toast;

import app.bill.payment.PayBillResponse;
import app.util.StringHelper;

import com.drarevel.edfa3lywallet.Activities.Authorization.Login;
import com.drarevel.edfa3lywallet.Activities.PaymentServices.ChargeCards.ChargeFaka.ChargeEtisalatMard;
import com.drarevel.edfa3lywallet.R;

import java.net.SocketTimeoutException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EtisalatBalanceCallback implements Callback<PayBillResponse> {
    private final ChargeEtisalatMard mard;

    public EtisalatBalanceCallback(ChargeEtisalatMard mardIn) {
        mard = mardIn;
    }

    @Override
    public void onResponse(Call<PayBillResponse> call, Response<PayBillResponse> response) {
        // loadingDialogHolder must already hold a dialog; EtisalatPayListener and
        // EtisalatRefreshListener assign a new one before their requests start.
        mard.loadingDialogHolder.dialog.dismiss();
        if (response.isSuccessful() && response.body() != null) {
            String responseDone = response.body().getResponse();
            String message = response.body().getMessage();
            if (responseDone.equals("Success")) {
                mard.operationNumber = response.body().getInvoiceId();
                Toast.makeText(mard, message,
                        Toast.LENGTH_LONG).show();
                mard.showShareDialog();
            } else if (responseDone.equals("Error") &&
                    message.equals("Invalied SecretKey ")) {

                // This message is matched exactly, trailing space included; on a match the session
                // ends and Login opens on a new, cleared task.
                mard.session.logout();
                Intent returnToHome = new Intent(mard,
                        Login.class);
                returnToHome.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                        Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                mard.startActivity(returnToHome);
            } else {
                // Only the error branches re-enable confirmButton; after a success it stays as it
                // was.
                mard.confirmButton.setClickable(true);

                Toast.makeText(mard, message, Toast.LENGTH_SHORT).show();
            }

        } else {
            mard.confirmButton.setClickable(true);
            StringHelper.showToast(mard, R.string.pleaseTryagain, mard, Toast.LENGTH_LONG);
        }
    }

    @Override
    public void onFailure(Call<PayBillResponse> call, Throwable t) {
        mard.loadingDialogHolder.dialog.dismiss();
        mard.confirmButton.setClickable(true);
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
