/*
 * Returns from the credit-agents list to Home as the root of a freshly cleared task.
 */
package app.seller.ticketing;

import android.content.Intent;
import android.view.View;

import com.drarevel.edfa3lywallet.Activities.Home;
import com.drarevel.edfa3lywallet.Activities.SystemServices.SellerService.CreditAgents;

public class CreditAgentsHomeClick implements View.OnClickListener {
    private final CreditAgents agents;

    public CreditAgentsHomeClick(CreditAgents agents) {
        this.agents = agents;
    }

    @Override
    public void onClick(View v) {
        Intent i = new Intent(agents, Home.class);
        // NEW_TASK with CLEAR_TASK removes CreditAgents from the stack, so Back from Home does not
        // reopen it.
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        agents.startActivity(i);

    }
}
