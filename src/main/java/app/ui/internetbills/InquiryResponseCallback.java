/*
 * Handles the reply to an internet bill inquiry started from InternetBillsInquiry, reading and
 * changing that activity's public fields directly. Both callbacks first close the activity's
 * progress dialog and make its show-result button clickable again, so a new inquiry can be made
 * whatever the outcome. A Success status opens InternetBillsPay with the bill details and the
 * activity's phone, service ID and title. A secret-key error logs the session out and restarts at
 * Login, and every other outcome ends in a toast.
 */
package app.ui.internetbills;

import android.content.Intent;
import android.widget.Toast;

import com.drarevel.edfa3lywallet.Activities.Authorization.Login;
import com.drarevel.edfa3lywallet.Activities.PaymentServices.InternetBills.InternetBillsInquiry;
import com.drarevel.edfa3lywallet.Activities.PaymentServices.InternetBills.InternetBillsPay;
import com.drarevel.edfa3lywallet.R;

import com.android.volley.ServerError;
import app.bill.details.BillDetails;

import java.net.SocketTimeoutException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

//Used when inquiring for an internet bill account
public class InquiryResponseCallback implements Callback<BillDetails> {
    /**
     * The screen that made the request; its dialog, button, session and inquiry values are all
     * read from here.
     */
    private final InternetBillsInquiry activity;

    public InquiryResponseCallback(InternetBillsInquiry activity) {
        this.activity = activity;
    }

    //Called if the request failed
    @Override
    public void onFailure(Call<BillDetails> call, Throwable t) {
        activity.progressDialog.dialog.dismiss();
        activity.showResultButton.setClickable(true);
        // A timeout gets the no-connection message, a ServerError the server error text, and any
        // other throwable a generic retry message.
        if (t instanceof SocketTimeoutException)
            Toast.makeText(activity, activity.getResources().getString(R.string.notConnect), Toast.LENGTH_LONG).show();
        else if (t instanceof ServerError)
            Toast.makeText(activity, activity.getResources().getString(R.string.err_try), Toast.LENGTH_LONG).show();
        else
            Toast.makeText(activity, activity.getResources().getString(R.string.try_again), Toast.LENGTH_LONG).show();
    }

    //Called when a response is received
    @Override
    public void onResponse(Call<BillDetails> call, Response<BillDetails> response) {
        activity.showResultButton.setClickable(true);
        activity.progressDialog.dialog.dismiss();
        // A 2xx code with a missing body is not treated as success; it falls to the code check
        // below and, being under 500, shows pleaseTryagain.
        if (response.isSuccessful() && response.body() != null) {
            BillDetails result = response.body();
            String responseResult = result.getStatus();
            String error = result.getMessage();
            if (responseResult.equals("Success")) {   //Successfully returned data
                Intent intent = new Intent(activity, InternetBillsPay.class);
                // The bill details travel as an extra under the key BillDetails, which requires
                // the object to be Serializable or Parcelable, and InternetBillsPay must read it
                // back with that key.
                intent.putExtra("BillDetails", result);
                intent.putExtra("Phone", activity.phoneNumber);
                intent.putExtra("ServiceID", activity.serviceId);
                intent.putExtra("Title", activity.title);
                activity.startActivity(intent);
            } else if (responseResult.equals("Error") && error.equals("Invalied SecretKey ")) {
                activity.session.logout();
                Intent authorizeIntent = new Intent(activity, Login.class);
                // The flags clear the current task, so back navigation cannot return to screens of
                // the logged-out session.
                authorizeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                activity.startActivity(authorizeIntent);
            } else {                                                   //Failed to return data - show the error message
                Toast.makeText(activity, error, Toast.LENGTH_SHORT).show();
            }
        } else if (response.code() >= 500)
            Toast.makeText(activity, activity.getResources().getString(R.string.err_try), Toast.LENGTH_LONG).show();
        else   //Other unsuccessful response or empty body - show a generic message
            Toast.makeText(activity, activity.getResources().getString(R.string.pleaseTryagain), Toast.LENGTH_LONG).show();
    }
}
