/*
 * Retrofit callback for the agent lookup on the CreditTransfer screen. It writes results straight
 * into that activity's fields: for a found agent it stores the id in centerNumber, shows the full
 * name and reveals the value layout; otherwise it shows a toast. Both methods first dismiss
 * progressDialog and re-enable confirmButton, so the caller must show the dialog and disable the
 * button before enqueueing.
 */
package app.seller.ticketing;

import android.view.View;
import android.widget.Toast;

import app.credit.agent.AgentNameResponse;

import com.android.volley.ServerError;
import com.drarevel.edfa3lywallet.Activities.SystemServices.SellerService.CreditTransfer;
import com.drarevel.edfa3lywallet.R;

import java.net.SocketTimeoutException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Shows the centre found for the number entered and opens the value form; its id is the centre
 * that sendTransfer credits.
 */
public class CreditTransferSearchCallback implements Callback<AgentNameResponse> {
    private final CreditTransfer transfer;

    public CreditTransferSearchCallback(CreditTransfer transfer) {
        this.transfer = transfer;
    }

    @Override
    public void onResponse(Call<AgentNameResponse> call, Response<AgentNameResponse> response) {
        transfer.progressDialog.dismiss();
        transfer.confirmButton.setClickable(true);
        if (response.isSuccessful() && response.body() != null) {
            // A successful body without agent data means no match. The server's response text is
            // shown, and centerNumber and valueLayout keep their earlier state.
            if (response.body().getAgentData() != null) {
                // centerNumber is set only here, so it always holds the id from the latest search
                // that found an agent.
                transfer.centerNumber = response.body().getAgentData().getId();
                transfer.agentNameText.setText(response.body().getAgentData().getFullName());
                transfer.valueLayout.setVisibility(View.VISIBLE);
            } else {
                Toast.makeText(transfer, response.body().getResponse(), Toast.LENGTH_LONG).show();
            }
        } else if (response.code() >= 500) {
            // Reached for error codes of 500 and above; lower codes get pleaseTryagain, as does a
            // 2xx with no body.
            Toast.makeText(transfer, transfer.getResources().getString(R.string.err_try), Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(transfer, transfer.getResources().getString(R.string.pleaseTryagain), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onFailure(Call<AgentNameResponse> call, Throwable t) {
        transfer.progressDialog.dismiss();
        transfer.confirmButton.setClickable(true);
        // A timeout gets notConnect; failures not matched below get try_again.
        if (t instanceof SocketTimeoutException) {
            Toast.makeText(transfer, transfer.getResources().getString(R.string.notConnect), Toast.LENGTH_LONG).show();
        } else if (t instanceof ServerError) {
            Toast.makeText(transfer, transfer.getResources().getString(R.string.err_try), Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(transfer, transfer.getResources().getString(R.string.try_again), Toast.LENGTH_LONG).show();
        }
    }
}
