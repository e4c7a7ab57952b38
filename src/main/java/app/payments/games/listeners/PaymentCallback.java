/*
 * Handles the bill lookup enqueued by EnquirySubmitListener. Every outcome first dismisses the
 * loading dialog and re-enables showResButton, undoing the submit listener's lock. A body whose
 * status is "Success" opens GamesPayment with the bill and the chosen service details. One
 * specific secret-key error logs the user out, and all other outcomes end in a toast.
 */
package app.payments.games.listeners;

import android.content.Intent;
import android.widget.Toast;

import com.android.volley.ServerError;

import com.drarevel.edfa3lywallet.Activities.Authorization.Login;
import com.drarevel.edfa3lywallet.Activities.PaymentServices.Games.GamesEnquiry;
import com.drarevel.edfa3lywallet.Activities.PaymentServices.Games.GamesPayment;
import com.drarevel.edfa3lywallet.R;

import app.bill.details.BillDetails;

import java.net.SocketTimeoutException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PaymentCallback implements Callback<BillDetails> {

    private final GamesEnquiry enquiry;

    public PaymentCallback(GamesEnquiry enquiry) {
        this.enquiry = enquiry;
    }

    @Override
    public void onFailure(Call<BillDetails> call, Throwable t) {
        // loadingDialog must already be set when the request is enqueued, as EnquirySubmitListener
        // does, so there is a dialog to dismiss here.
        enquiry.loadingDialog.dialog.dismiss();
        enquiry.showResButton.setClickable(true);
        // A timeout shows notConnect, a ServerError shows err_try, and any other throwable shows
        // try_again.
        if (t instanceof SocketTimeoutException) {
            Toast.makeText(enquiry, enquiry.getResources().getString(R.string.notConnect), Toast.LENGTH_LONG).show();
        } else if (t instanceof ServerError) {
            Toast.makeText(enquiry, enquiry.getResources().getString(R.string.err_try), Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(enquiry, enquiry.getResources().getString(R.string.try_again), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onResponse(Call<BillDetails> call, Response<BillDetails> response) {
        enquiry.loadingDialog.dialog.dismiss();
        enquiry.showResButton.setClickable(true);
        if (response.isSuccessful() && response.body() != null) {
            BillDetails billDetail = response.body();
            String status = billDetail.getStatus();
            String ErrorMessage = billDetail.getMessage();
            // Status matching is exact and case-sensitive, so "success" or a padded value falls to
            // the toast branch with the server's message.
            if (status.equals("Success")) {
                // GamesPayment receives the bill plus serviceID, serviceName, serviceValue and
                // CardName; the last two were set by the submit listener from the spinner choice.
                Intent intent = new Intent(enquiry, GamesPayment.class);
                intent.putExtra("BillDetails", billDetail);
                intent.putExtra("serviceID", enquiry.serviceId);
                intent.putExtra("serviceName", enquiry.serviceName);
                intent.putExtra("serviceValue", enquiry.serviceValue);
                intent.putExtra("CardName", enquiry.cardName);
                enquiry.startActivity(intent);
            } else if (status.equals("Error") && ErrorMessage.equals("Invalied SecretKey ")) {
                // A rejected secret key ends the session and sends the user back to login
                enquiry.sessionManager.logout();
                Intent intent = new Intent(enquiry, Login.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                enquiry.startActivity(intent);
            } else {
                // For any other status, the server's own message is shown unchanged.
                Toast.makeText(enquiry, ErrorMessage, Toast.LENGTH_SHORT).show();
            }
        } else if (response.code() >= 500) {
            Toast.makeText(enquiry, enquiry.getResources().getString(R.string.err_try), Toast.LENGTH_LONG).show();
        } else {
            // Any other non-2xx status or empty body gives a generic retry toast, separate from
            // server-reported errors.
            Toast.makeText(enquiry, enquiry.getResources().getString(R.string.pleaseTryagain), Toast.LENGTH_LONG).show();
        }
    }

}
