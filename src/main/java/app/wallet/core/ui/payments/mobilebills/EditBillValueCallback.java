/*
 * Retrofit callback that writes its outcome straight into the MobileBills screen's public fields
 * and dialogs. An Error whose message is the invalid-key text ends the session and opens Login.
 * Any other body shows the server message, and HTTP or network failures show a fixed string.
 */
package app.wallet.core.ui.payments.mobilebills;

import android.content.Intent;
import android.widget.Toast;

import com.android.volley.ServerError;
import com.drarevel.edfa3lywallet.Activities.Authorization.Login;
import com.drarevel.edfa3lywallet.Activities.PaymentServices.MobileBills.MobileBills;
import com.drarevel.edfa3lywallet.R;

import java.net.SocketTimeoutException;

import app.bill.details.BillDetails;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Reply to the bill priced for the value typed in the edit dialog: the bill now pays newValue
 * with the returned costs, and the bill dialog is shown again with them.
 */
public class EditBillValueCallback implements Callback<BillDetails> {

    private final MobileBills activity;
    /**
     * The value typed in the edit dialog. It becomes the bill amount only after the server accepts
     * it.
     */
    private final String newValue;

    public EditBillValueCallback(MobileBills activity, String newValue) {
        this.activity = activity;
        this.newValue = newValue;
    }

    @Override
    public void onResponse(Call<BillDetails> call, Response<BillDetails> response) {
        // Dismissed first so the loader closes on every outcome, including the error branches
        // below.
        activity.loadingDialog.dialog.dismiss();
        // Only a 2xx reply with a body is read. Otherwise a code such as 503 shows err_try, while
        // a 404, or a 200 with an empty body, shows pleaseTryagain.
        if (response.isSuccessful() && response.body() != null) {
            BillDetails bill = response.body();
            if (bill.getStatus().equals("Success")) {
                // The amount comes from newValue, not from the reply; the costs and the credit
                // flag come from the reply.
                activity.billAmount = newValue;
                activity.serviceCost = bill.getServiceCost();
                activity.totalCost = bill.getTotalCost();
                activity.hasEnoughCredit = bill.getHasEnoughCredit();
                activity.editValueDialog.dismiss();
                // Both dialogs close before showBillDialog runs, after all the fields above are
                // set.
                activity.billDialog.dismiss();
                activity.showBillDialog();
            } else if (bill.getStatus().equals("Error") && bill.getMessage().equals("Invalied SecretKey ")) {
                // The message must match exactly, trailing space included. The session then ends
                // and Login becomes the only activity in a fresh task.
                activity.session.logout();
                Intent intent = new Intent(activity, Login.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);
            } else
                Toast.makeText(activity, bill.getMessage(), Toast.LENGTH_SHORT).show();
        } else if (response.code() >= 500)
            Toast.makeText(activity, activity.getResources().getString(R.string.err_try), Toast.LENGTH_LONG).show();
        else
            Toast.makeText(activity, activity.getResources().getString(R.string.pleaseTryagain), Toast.LENGTH_LONG).show();
    }

    @Override
    public void onFailure(Call<BillDetails> call, Throwable t) {
        // Dismissed on failure too, so the loader never stays open after a network error.
        activity.loadingDialog.dialog.dismiss();
        if (t instanceof SocketTimeoutException)
            Toast.makeText(activity, activity.getResources().getString(R.string.notConnect), Toast.LENGTH_LONG).show();
        else if (t instanceof ServerError)
            Toast.makeText(activity, activity.getResources().getString(R.string.err_try), Toast.LENGTH_LONG).show();
        else
            Toast.makeText(activity, activity.getResources().getString(R.string.try_again), Toast.LENGTH_LONG).show();
    }
}
