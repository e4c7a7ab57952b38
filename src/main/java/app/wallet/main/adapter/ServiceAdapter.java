/*
 * Binds a list of ServiceItem to cards inflated from list_item_home_service, one view holder type
 * for every position. Each bind sets the label and icon and attaches a fresh click handler that
 * reports the item's title through listener. Because listener is a public field read at tap time,
 * it can be set after the adapter is attached; while it is null, taps do nothing.
 */
package app.wallet.main.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.wallet.main.model.ServiceItem;

import com.drarevel.edfa3lywallet.R;

import java.util.ArrayList;

/**
 * One MainHome carousel: a card per service with its icon and label. A tap hands the label to
 * listener, which MainHome matches against its string resources.
 */
public class ServiceAdapter extends RecyclerView.Adapter {

    /**
     * Held by reference and read on every getItemCount and bind; after changing it, the adapter
     * must be notified for the list to redraw.
     */
    public ArrayList<ServiceItem> items;
    /**
     * May stay null; checked on each tap rather than at bind time.
     */
    public OnServiceClickListener listener;

    public ServiceAdapter(ArrayList<ServiceItem> items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // The cast holds because onCreateViewHolder only ever creates ServiceViewHolder.
        ServiceAdapter.ServiceViewHolder viewHolder = (ServiceAdapter.ServiceViewHolder) holder;
        final ServiceItem service = items.get(position);

        viewHolder.title.setText(service.title);
        viewHolder.icon.setImageResource(service.iconRes);
        // A new handler on each bind captures this position's item, so a recycled view reports the
        // item it now shows.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Only the title text is sent, not the position or icon, so two items with the
                    // same title look the same to the receiver.
                    listener.onServiceClick(service.title);
                }
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the view itself; parent is passed so the
        // item's layout params are resolved.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_home_service, parent, false);
        return new ServiceAdapter.ServiceViewHolder(view);
    }

    /**
     * Looks up the icon and label views once per created view, so binds do not search the tree
     * again.
     */
    public class ServiceViewHolder extends RecyclerView.ViewHolder {

        public ImageView icon;
        public TextView title;

        public ServiceViewHolder(View itemView) {
            super(itemView);

            icon = itemView.findViewById(R.id.serviceIcon);
            title = itemView.findViewById(R.id.serviceName);
        }
    }

    /**
     * Receives the label of the tapped service.
     */
    public interface OnServiceClickListener {
        /**
         * Receives the title text exactly as shown on the card.
         */
        void onServiceClick(String serviceName);
    }
}
