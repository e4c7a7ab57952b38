/*
 * Handles the reply that lists agents' credit for a CreditAgents screen. The screen's progress
 * dialog is dismissed first on every path, and the reply is then turned into either a toast or a
 * filled RecyclerView. Only a 2xx reply whose body has status "Done" and a non-empty data list
 * reaches the adapter.
 */
package app.seller.ticketing;

import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.adapter.CreditAgentAdapter;
import app.model.credit.AgentCreditResponse;

import com.drarevel.edfa3lywallet.Activities.SystemServices.SellerService.CreditAgents;
import com.drarevel.edfa3lywallet.R;

import java.net.SocketTimeoutException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CreditAgentsCallback implements Callback<AgentCreditResponse> {
    private final CreditAgents agents;

    public CreditAgentsCallback(CreditAgents agents) {
        this.agents = agents;
    }

    @Override
    public void onFailure(Call<AgentCreditResponse> call, Throwable t) {
        agents.progressDialog.dismiss();
        // Throwable types are tested in order: a timeout first, then a Volley ServerError, and
        // otherwise the generic message.
        if (t instanceof SocketTimeoutException) {
            Toast.makeText(agents, agents.getResources().getString(R.string.notConnect), Toast.LENGTH_LONG).show();
        } else if (t instanceof com.android.volley.ServerError) {
            Toast.makeText(agents, agents.getResources().getString(R.string.err_try), Toast.LENGTH_LONG).show();
        } else {

            Toast.makeText(agents, agents.getResources().getString(R.string.try_again), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onResponse(Call<AgentCreditResponse> call, Response<AgentCreditResponse> response) {
        // The dialog is dismissed before the body is read, so every response outcome closes it.
        agents.progressDialog.dismiss();
        if (response.isSuccessful() && response.body() != null) {
            String key = response.body().getStatus();
            String msg = response.body().getMessage();

            if (key.equals("Done")) {
                // The list is stored on the screen even when empty and replaces any earlier list.
                agents.agents = response.body().getData();
                if (agents.agents.size() == 0) {
                    Toast.makeText(agents, agents.getResources().getString(R.string.not_credit), Toast.LENGTH_SHORT).show();
                } else {

                    agents.adapter = new CreditAgentAdapter(agents, agents.agents);
                    LinearLayoutManager layoutManager = new LinearLayoutManager(agents, LinearLayoutManager.VERTICAL, false);
                    agents.agentsRecycler.setLayoutManager(layoutManager);
                    agents.agentsRecycler.setAdapter(agents.adapter);
                }
            } else {
                // Any status other than "Done" shows the server's own message text.
                Toast.makeText(agents, msg, Toast.LENGTH_LONG).show();
            }
        } else if (response.code() >= 500) {
            Toast.makeText(agents, agents.getResources().getString(R.string.err_try), Toast.LENGTH_LONG).show();
        } else {

            Toast.makeText(agents, agents.getResources().getString(R.string.pleaseTryagain), Toast.LENGTH_LONG).show();
        }
    }
}
