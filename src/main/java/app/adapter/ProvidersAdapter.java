/*
 * Shows each ProviderItem by name and, on a tap, passes its id to the Context given at
 * construction, which is cast to ProviderClickListener. The context is kept only as that listener,
 * and rows are inflated with the parent's context.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.model.provider.ProviderItem;

import com.drarevel.edfa3lywallet.R;

import java.util.ArrayList;

/**
 * The line providers of SubscriptionProvidersFragment. A tap hands the provider's id to the host
 * activity (AddSupscription), which shows that provider's speeds.
 */
public class ProvidersAdapter extends RecyclerView.Adapter {

    public ArrayList<ProviderItem> providers;
    public ProviderClickListener listener;

    public ProvidersAdapter(Context context, ArrayList<ProviderItem> providers) {
        this.providers = providers;
        // The cast happens here, so a context that does not implement ProviderClickListener fails
        // with ClassCastException when the adapter is built, not on the first tap.
        this.listener = (ProviderClickListener) context;
    }

    @Override
    public int getItemCount() {
        return providers.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ProviderItem provider = providers.get(position);
        ItemViewHolder viewHolder = (ItemViewHolder) holder;
        viewHolder.name.setText(provider.getName());
        // The listener is replaced on each bind, so a recycled row reports the provider it now
        // shows.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the id is passed on; the name shown in the row is not.
                listener.showSubscriptionDetails(provider.getId());
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_subscription, parent, false);
        return new ItemViewHolder(view);
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {

        public TextView name;

        public ItemViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.subscriptionName);
        }
    }

    /**
     * Implemented by the Context passed to the constructor.
     */
    public interface ProviderClickListener {
        void showSubscriptionDetails(String idSub);
    }
}
