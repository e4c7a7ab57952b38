/*
 * Lists credit agents in a RecyclerView, each row showing a center name, a center number and a
 * credit from a CreditAgentItem. onCreateViewHolder inflates list_item_credit_agent into a
 * CreditAgentViewHolder, which finds the three text views once. onBindViewHolder copies the agent
 * at the given position into those views. The list passed to the constructor is kept by reference,
 * and its size is the item count.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.model.agent.CreditAgentItem;

import com.drarevel.edfa3lywallet.R;

import java.util.ArrayList;

public class CreditAgentAdapter extends RecyclerView.Adapter {

    public Context context;
    public ArrayList<CreditAgentItem> agents;


    public CreditAgentAdapter(Context context, ArrayList<CreditAgentItem> agents) {
        this.context = context;
        this.agents = agents;
    }

    /**
     * An empty list gives zero rows. A null list throws here when RecyclerView asks for the count.
     */
    @Override
    public int getItemCount() {
        return agents.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        CreditAgentAdapter.CreditAgentViewHolder viewHolder = (CreditAgentAdapter.CreditAgentViewHolder) holder;
        CreditAgentItem agent = agents.get(position);

        viewHolder.centerName.setText(agent.getCenterName());
        viewHolder.centerNumber.setText(agent.getCenterNumber());
        viewHolder.credit.setText(agent.getCredit());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.list_item_credit_agent, parent, false);
        CreditAgentAdapter.CreditAgentViewHolder holder = new CreditAgentAdapter.CreditAgentViewHolder(view);
        return holder;
    }

    public class CreditAgentViewHolder extends RecyclerView.ViewHolder {

        public TextView centerName;
        public TextView centerNumber;
        public TextView credit;

        /**
         * Runs once per inflated row, so later binds reuse these lookups instead of searching the
         * view tree each time.
         */
        public CreditAgentViewHolder(View itemView) {
            super(itemView);

            centerName = itemView.findViewById(R.id.CenterName);
            centerNumber = itemView.findViewById(R.id.CenterNumber);
            credit = itemView.findViewById(R.id.creadit);
        }
    }
}
